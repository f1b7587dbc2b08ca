// Stand-in for the maker's commons library (teldedex.commons), which no registry serves:
// only the members this project calls.
package teldedex.commons.math;

/**
 * An angle in degrees.
 */
public class Angle {

    public final double degree;

    private Angle(double degree) {
        this.degree = degree;
    }

    /**
     * @param degree the angle in degrees, kept as given
     * @return the angle
     */
    public static Angle fromDegree(double degree) {
        return new Angle(degree);
    }
}
