package teldedex.algorithm;

import java.util.Comparator;

/**
 * Unset fields stay null, and KDTree2 keeps its own default for each null one.
 */
public final class KDTree2Builder {
    
    private DistanceCalc distanceCalc;
    private Comparator<GeoPoint> xComparator;
    private Comparator<GeoPoint> yComparator;
    
    /**
     * Each call builds a new tree from the current settings, so the builder can be reused.
     */
    public KDTree2 build(){
        return new KDTree2(this);
    }
    /**
     * @param distanceCalc the distanceCalc to set
     */
    public KDTree2Builder setDistanceCalc(DistanceCalc distanceCalc) {
        this.distanceCalc = distanceCalc;
        return this;
    }
    
    /**
     * @param xComparator the xComparator to set
     */
    public KDTree2Builder setxComparator(Comparator<GeoPoint> xComparator) {
        this.xComparator = xComparator;
        return this;
    }

    /**
     * @param yComparator the yComparator to set
     */
    public KDTree2Builder setyComparator(Comparator<GeoPoint> yComparator) {
        this.yComparator = yComparator;
        return this;
    }
    /**
     * @return the distanceCalc
     */
    public DistanceCalc getDistanceCalc() {
        return distanceCalc;
    }

    /**
     * @return the xComparator
     */
    public Comparator<GeoPoint> getxComparator() {
        return xComparator;
    }

    /**
     * @return the yComparator
     */
    public Comparator<GeoPoint> getyComparator() {
        return yComparator;
    }
    
}
