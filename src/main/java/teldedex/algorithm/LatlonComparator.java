/*
 * Orders two GeoPoints by the initial great-circle bearing from the first to the second, reading
 * getX as latitude and getY as longitude in degrees.
 */
package teldedex.algorithm;

import java.util.Comparator;

import teldedex.commons.math.Angle;

@FunctionalInterface
public  interface LatlonComparator extends Comparator<GeoPoint>{
    
    @Override
    public int compare(GeoPoint o1, GeoPoint o2);
    
    /**
     * Builds both points from raw coordinates, with x0 and x1 as latitude, then defers to the
     * single-pair compare.
     */
    public default int compare( double x0 , double y0 , double x1 , double y1 ){
        return this.compare(new GeoPoint(x0,y0), new GeoPoint(x1,y1));
    }
    
    /**
     * A bearing of 45 gives -1, 200 gives +1, and 0 or 180 give 0. A NaN bearing fails every test
     * and gives -2.
     */
    public default int latitudeDirectionCompare(GeoPoint o1, GeoPoint o2){
        double angle = this.azimuth(o1, o2);
        if(angle > 0 && angle < 180){
            return -1;
        }else if(angle > 180 && angle < 360){
            return +1;
        }else if(angle == 0 || angle == 360 || angle == 180 ){
            return 0;
        }
        return -2;
    }
    
    /**
     * Bearing in [0,90) or (270,360) gives -1, and in (90,180] or (180,270) gives +1. 90 and 270
     * give 0; anything else, such as NaN, gives -2.
     */
    public default int longitudeDirectionCompare(GeoPoint o1, GeoPoint o2){
        double angle = this.azimuth(o1, o2);
        boolean isNorthEast = angle >= 0 && angle < 90  ;
        boolean isNorthWest = angle > 270 && angle < 360;
        if(isNorthEast || isNorthWest)
            return -1;
            
        boolean isSouthEast = angle > 90 && angle <= 180;
        boolean isSouthWest = angle > 180 && angle < 270;
        if(isSouthEast || isSouthWest)
            return +1;
        
        if(angle == 90 || angle == 270 )
            return 0;
        return -2;   
    }
     
    /**
     * Initial-bearing formula: the atan2 of the east and north components of the direction at the
     * origin.
     */
    public default double azimuth(GeoPoint origin,GeoPoint destination){
        double lat0 = Math.toRadians(origin.getX());
        double lon0 = Math.toRadians(origin.getY());
        double lat1 = Math.toRadians(destination.getX());
        double lon1 = Math.toRadians(destination.getY());
       
        double _dlon = lon1 - lon0;
        
        double y = Math.sin(_dlon) * Math.cos(lat1);
        double x = Math.cos(lat0) * Math.sin(lat1) -
                (Math.sin(lat0) * Math.cos(lat1) * Math.cos(_dlon));
        
        double initBearing = Math.toDegrees(Math.atan2(y, x));
        // atan2 yields -180 to 180 degrees, so adding 360 and taking the remainder maps -90 to 270
        // and leaves 45 as 45.
        double bearing = ( 360 + initBearing ) % 360;
         
        return Angle.fromDegree(bearing).degree;
    }
    
}
