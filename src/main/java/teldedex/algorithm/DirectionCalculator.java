/*
 * Lets an implementation map two points to a direction, and supplies the initial great-circle
 * bearing between two points plus a quadrant lookup on that bearing. Coordinates are read with x
 * as latitude and y as longitude, both in degrees.
 */
package teldedex.algorithm;

import teldedex.commons.math.Angle;
import teldedex.commons.unit.DirectionUnit;

@FunctionalInterface
public interface DirectionCalculator {
    
    DirectionUnit of(GeoPoint from, GeoPoint to);
    
    default DirectionUnit of(double fromX, double fromY, double toX, double toY) {
        return of(new GeoPoint(fromX, fromY), new GeoPoint(toX, toY));
    }
    
    default double azimuth(GeoPoint from, GeoPoint to) {
        double fromLat = Math.toRadians(from.getX());
        double fromLon = Math.toRadians(from.getY());
        double toLat = Math.toRadians(to.getX());
        double toLon = Math.toRadians(to.getY());
        
        double deltaLon = toLon - fromLon;
        
        double y = Math.sin(deltaLon) * Math.cos(toLat);
        double x = Math.cos(fromLat) * Math.sin(toLat) - Math.sin(fromLat) * Math.cos(toLat) * Math.cos(deltaLon);
        
        double initBearing = Math.toDegrees(Math.atan2(y, x));
        
        // atan2 gives -180 to 180 degrees, so adding 360 and taking the remainder maps it into 0
        // up to 360, with -90 becoming 270. From (0,0) to (0,10), x is 0 and y is positive, giving
        // 90.
        double normalized = (360 + initBearing) % 360;
        return Angle.fromDegree(normalized).degree;
    }
    
    default DirectionUnit fromAzimuth(GeoPoint from, GeoPoint to) {
        double bearing = azimuth(from, to);
        
        // The ranges share their ends and the first match wins, so a bearing of exactly 90, 180 or
        // 270 falls into the earlier quadrant.
        if ((bearing >= 0) && (bearing <= 90)) {
            return DirectionUnit.NORTH_EAST;
        }
        if ((bearing >= 90) && (bearing <= 180)) {
            return DirectionUnit.SOUTH_EAST;
        }
        if ((bearing >= 180) && (bearing <= 270)) {
            return DirectionUnit.SOUTH_WEST;
        }
        if ((bearing >= 270) && (bearing <= 360)) {
            return DirectionUnit.NORTH_WEST;
        }
        return null;
    }
}
