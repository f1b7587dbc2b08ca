/*
 * Declares a distance between two points as a functional interface whose one abstract method is
 * calc, and gives every implementation a Vincenty geodesic distance as a default. vincenty keeps
 * no state and reads only getX and getY, so a point's height plays no part in it.
 */
package teldedex.algorithm;

/**
 * A distance between two points.
 */
@FunctionalInterface
public interface DistanceCalc {

    double calc(GeoPoint p1, GeoPoint p2);

    /**
     * Geodesic distance on the WGS-84 ellipsoid by Vincenty's inverse formula, reading getX as
     * latitude and getY as longitude in degrees.
     *
     * @return the distance in metres, 0 for equal points
     */
    default double vincenty(GeoPoint p1, GeoPoint p2) {
        // WGS-84 semi-major axis in metres and flattening, with the semi-minor axis derived from
        // them.
        final double a = 6378137.0;
        final double f = 1 / 298.257223563;
        final double b = a * (1 - f);

        double longitudeDiff = Math.toRadians(p2.getY() - p1.getY());
        // Reduced latitudes on the auxiliary sphere.
        double u1 = Math.atan((1 - f) * Math.tan(Math.toRadians(p1.getX())));
        double u2 = Math.atan((1 - f) * Math.tan(Math.toRadians(p2.getX())));
        double sinU1 = Math.sin(u1);
        double cosU1 = Math.cos(u1);
        double sinU2 = Math.sin(u2);
        double cosU2 = Math.cos(u2);

        double lambda = longitudeDiff;
        double previousLambda;
        double sinSigma;
        double cosSigma;
        double sigma;
        double cosSqAlpha;
        double cos2SigmaM;
        // The loop refines lambda until two passes differ by at most 1e-12 radians or 200 passes
        // have run, whichever comes first.
        int iterations = 200;
        do {
            double sinLambda = Math.sin(lambda);
            double cosLambda = Math.cos(lambda);
            sinSigma = Math.hypot(cosU2 * sinLambda, cosU1 * sinU2 - sinU1 * cosU2 * cosLambda);
            // Coincident points give sinSigma 0, and returning here also keeps sinAlpha below from
            // dividing by zero.
            if (sinSigma == 0) {
                return 0;
            }
            cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
            sigma = Math.atan2(sinSigma, cosSigma);
            double sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
            cosSqAlpha = 1 - sinAlpha * sinAlpha;
            // On the equator cosSqAlpha is 0 and the term drops out.
            cos2SigmaM = cosSqAlpha == 0 ? 0 : cosSigma - 2 * sinU1 * sinU2 / cosSqAlpha;
            double c = f / 16 * cosSqAlpha * (4 + f * (4 - 3 * cosSqAlpha));
            previousLambda = lambda;
            lambda = longitudeDiff + (1 - c) * f * sinAlpha
                    * (sigma + c * sinSigma * (cos2SigmaM + c * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
        } while (Math.abs(lambda - previousLambda) > 1e-12 && --iterations > 0);

        // Series terms for the ellipsoid correction; the distance is the semi-minor axis times
        // bigA times the corrected arc, sigma minus deltaSigma.
        double uSq = cosSqAlpha * (a * a - b * b) / (b * b);
        double bigA = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        double bigB = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
        double deltaSigma = bigB * sinSigma * (cos2SigmaM + bigB / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)
                - bigB / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
        return b * bigA * (sigma - deltaSigma);
    }
}
