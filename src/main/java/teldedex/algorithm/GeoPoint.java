package teldedex.algorithm;

import java.io.Serializable;

/**
 * A point: x is the latitude and y the longitude, in degrees, and z a height. Points are equal
 * when all three coordinates are, and equal points share one id.
 */
public class GeoPoint implements Serializable {

    private final double x;
    private final double y;
    private final double z;

    /**
     * A point with height 0.
     */
    public GeoPoint(double x, double y) {
        this(x, y, 0.0);
    }

    /**
     * A point at latitude x and longitude y, in degrees, and height z.
     */
    public GeoPoint(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * @return the latitude in degrees
     */
    public double getX() {
        return x;
    }

    /**
     * @return the longitude in degrees
     */
    public double getY() {
        return y;
    }

    /**
     * @return the coordinates joined, for example "41.0,29.0,0.0"
     */
    public String getId() {
        return x + "," + y + "," + z;
    }

    @Override
    public int hashCode() {
        int hash = 7;
        hash = 47 * hash + Double.hashCode(this.x);
        hash = 47 * hash + Double.hashCode(this.y);
        hash = 47 * hash + Double.hashCode(this.z);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final GeoPoint other = (GeoPoint) obj;
        return Double.compare(this.x, other.x) == 0
                && Double.compare(this.y, other.y) == 0
                && Double.compare(this.z, other.z) == 0;
    }
}
