/*
 * Models an axis-aligned rectangle by its sw and ne corners, which the constructors sort into
 * minimum and maximum on each axis. Containment and intersection tests compare through
 * Doubles.isGreaterEqual and isSmallerEqual, so edges count as inside. The center and the two
 * remaining corners are computed on each call, and the data label takes part in equality.
 */
package teldedex.algorithm;

import java.io.Serializable;
import java.util.Objects;

import teldedex.commons.tuple.Pair;

import static teldedex.commons.Doubles.isGreaterEqual;
import static teldedex.commons.Doubles.isSmallerEqual;

/**
 * A quadrant has two points which are antidiagonal. An instance of a quadrant
 * can compute necessary infos such as center point, quarter points; determine if
 * it contains another quadrant or if it intersect with it.<br>
 * Whenever two quadrants share the overlap the intersects function will output
 * true, false otherwise. When a quadrant contains another one completely this
 * will return true, false otherwise.
 */
public class Quadrant implements Serializable {

    /**
     * A free label; because equals and hashCode include it, equal corners with different labels
     * make unequal quadrants.
     */
    private String data;
    private GeoPoint sw;
    private GeoPoint ne;

    public Quadrant(String data, GeoPoint sw, GeoPoint ne) {
        this.data = data;
        // Corners are sorted, so two opposite corners given in either order produce the same box.
        Pair<GeoPoint, GeoPoint> pair = boundsOf(sw, ne);
        this.sw = pair.key;
        this.ne = pair.value;
    }

    public Quadrant(GeoPoint sw, GeoPoint ne) {
        this(null, sw, ne);
    }

    public Quadrant(double swX, double swY, double neX, double neY) {
        this(new GeoPoint(swX, swY, 0.0), new GeoPoint(neX, neY, 0.0));
    }

    public Quadrant(String data, double swX, double swY, double neX, double neY) {
        this(data, new GeoPoint(swX, swY, 0.0), new GeoPoint(neX, neY, 0.0));
    }

    /**
     * Takes the minimum and maximum of X and of Y over all points: (5,1) and (2,8) give sw (2,1)
     * and ne (5,8). With no points, sw is (+inf,+inf) and ne is (-inf,-inf).
     */
    public static Pair<GeoPoint, GeoPoint> boundsOf(GeoPoint... entries) {

        double _latMin = Double.POSITIVE_INFINITY;
        double _lonMin = Double.POSITIVE_INFINITY;
        double _latMax = Double.NEGATIVE_INFINITY;
        double _lonMax = Double.NEGATIVE_INFINITY;
        for (GeoPoint entry : entries) {

            _latMin = Math.min(_latMin, entry.getX());
            _latMax = Math.max(_latMax, entry.getX());
            _lonMin = Math.min(_lonMin, entry.getY());
            _lonMax = Math.max(_lonMax, entry.getY());
        }
        return new Pair<>(new GeoPoint(_latMin, _lonMin), new GeoPoint(_latMax, _lonMax));
    }

    public static boolean contains(Quadrant quadrant, GeoPoint first, GeoPoint second) {
        Pair<GeoPoint, GeoPoint> pair = boundsOf(first, second);
        GeoPoint _sw = pair.key;
        GeoPoint _ne = pair.value;
        // True when the box spanned by the two points lies inside quadrant, with touching edges
        // allowed.
        return isGreaterEqual(_sw.getX(), quadrant.getSw().getX())
                && isSmallerEqual(_ne.getX(), quadrant.getNe().getX())
                && isGreaterEqual(_sw.getY(), quadrant.getSw().getY())
                && isSmallerEqual(_ne.getY(), quadrant.getNe().getY());
    }

    public static boolean contains(Quadrant quadrant, GeoPoint point) {
        return isGreaterEqual(point.getX(), quadrant.getSw().getX())
                && isGreaterEqual(point.getY(), quadrant.getSw().getY())
                && isSmallerEqual(point.getX(), quadrant.getNe().getX())
                && isSmallerEqual(point.getY(), quadrant.getNe().getY());
    }

    public static boolean intersects(Quadrant quadrant, GeoPoint first, GeoPoint second) {
        Pair<GeoPoint, GeoPoint> pair = boundsOf(first, second);
        GeoPoint _sw = pair.key;
        GeoPoint _ne = pair.value;
        // True when the box spanned by the two points overlaps quadrant; sharing only an edge or a
        // corner counts, so (0,0)-(1,1) and (1,1)-(2,2) intersect.
        return isGreaterEqual(_ne.getX(), quadrant.getSw().getX())
                && isSmallerEqual(_sw.getX(), quadrant.getNe().getX())
                && isGreaterEqual(_ne.getY(), quadrant.getSw().getY())
                && isSmallerEqual(_sw.getY(), quadrant.getNe().getY());
    }

    public boolean intersects(GeoPoint first, GeoPoint second) {
        return intersects(this, first, second);
    }

    public boolean intersects(Quadrant quadrant) {
        return intersects(this, quadrant.getSw(), quadrant.getNe());
    }

    public boolean contains(Quadrant quadrant) {
        // True when the argument lies inside this quadrant, not the other way round.
        return contains(this, quadrant.getSw(), quadrant.getNe());
    }

    public boolean contains(GeoPoint geoPoint) {
        return contains(this, geoPoint);
    }

    public boolean contains(GeoPoint first, GeoPoint second) {
        return contains(this, first, second);
    }

    public GeoPoint getCenter() {
        // Midpoint on each axis: sw (0,0) and ne (10,4) give (5,2).
        double lat = ((getNe().getX() - getSw().getX()) * 0.5) + getSw().getX();
        double lon = ((getNe().getY() - getSw().getY()) * 0.5) + getSw().getY();
        return new GeoPoint(lat, lon);
    }

    public GeoPoint getNw() {
        // Takes X from ne and Y from sw.
        double lat = getNe().getX();
        double lon = getSw().getY();
        return new GeoPoint(lat, lon);
    }

    public GeoPoint getSe() {
        // Takes X from sw and Y from ne.
        double lat = getSw().getX();
        double lon = getNe().getY();
        return new GeoPoint(lat, lon);
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public GeoPoint getSw() {
        return sw;
    }

    /**
     * Stores the point as given, without the sorting the constructor applies, so callers must keep
     * sw at or below ne on both axes for the tests to work.
     */
    public void setSw(GeoPoint sw) {
        this.sw = sw;
    }

    public GeoPoint getNe() {
        return ne;
    }

    public void setNe(GeoPoint ne) {
        this.ne = ne;
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 83 * hash + Objects.hashCode(this.data);
        hash = 83 * hash + Objects.hashCode(this.sw);
        hash = 83 * hash + Objects.hashCode(this.ne);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final Quadrant other = (Quadrant) obj;
        if (!Objects.equals(this.data, other.data)) {
            return false;
        }
        if (!Objects.equals(this.sw, other.sw)) {
            return false;
        }
        if (!Objects.equals(this.ne, other.ne)) {
            return false;
        }
        return true;
    }

}
