// Stand-in for the maker's commons library (teldedex.commons), which no registry serves:
// only the members this project calls.
package teldedex.commons;

/**
 * Comparisons of doubles.
 */
public final class Doubles {

    private Doubles() {
    }

    /**
     * @return true when first is greater than or equal to second
     */
    public static boolean isGreaterEqual(double first, double second) {
        return first >= second;
    }

    /**
     * @return true when first is smaller than or equal to second
     */
    public static boolean isSmallerEqual(double first, double second) {
        return first <= second;
    }
}
