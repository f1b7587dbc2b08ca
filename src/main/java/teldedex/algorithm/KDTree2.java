/*
 * Stores GeoPoint values in a two-dimensional tree whose nodes split alternately, with xComparator
 * at even heights and yComparator at odd heights, chosen through order(). Insertion, lookup, range
 * query and nearest-neighbour search each walk down from the root. At each node they compare the
 * node's coordinate against the probe point and take the left child when the result is zero or
 * less. The comparators and distance function can be replaced through the builder constructor. The
 * iterator, list and toArray views are each built from a fresh preorder walk.
 */
package teldedex.algorithm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import teldedex.algorithm.iterator.KDEnumerator;
import teldedex.algorithm.node.KDNode2;
import teldedex.commons.Objects;

/**
 *
 * KD Tree 2 boyut için (lat,lon)
 */
public class KDTree2 implements Collection<GeoPoint> ,Iterable<GeoPoint>{

    
    public final static int K = 2;
    private DistanceCalc distanceCalc = new DistanceCalc() {
        
        @Override
        public double calc(GeoPoint p1, GeoPoint p2) {
            return vincenty(p1, p2);
        }
    };
    
    /**
     * Default split for even heights, with the node's coordinate as origin. A point whose bearing
     * from it lies strictly between 0 and 180 degrees compares -1 and goes left; one between 180
     * and 360 compares +1 and goes right.
     */
    private Comparator<GeoPoint> xComparator = new LatlonComparator() {
        
        @Override
        public int compare(GeoPoint o1, GeoPoint o2) {
          return latitudeDirectionCompare(o1, o2);
        }
        
    };
    
    /**
     * Default split for odd heights: a point due north of the node (bearing 0) gives -1 and goes
     * left, and one due south (bearing 180) gives +1 and goes right.
     */
    private Comparator<GeoPoint> yComparator = new LatlonComparator() {
        
        @Override
        public int compare(GeoPoint o1, GeoPoint o2) { 
            return longitudeDirectionCompare(o1, o2);
        }
    
    };
  
    private KDNode2 root = null;
    
    /**
     * Each null argument leaves the matching default field in place, so a builder with nothing set
     * yields the same tree as the no-argument constructor.
     */
    private KDTree2(DistanceCalc distanceCalc,Comparator<GeoPoint> xComp,Comparator<GeoPoint> yComp){
        if(Objects.nonNull(distanceCalc)){
            this.distanceCalc = distanceCalc;
        }if(Objects.nonNull(xComp)){
            this.xComparator = xComp;
        }if(Objects.nonNull(yComp)){
            this.yComparator = yComp;
        }
    }
    
    public KDTree2(KDTree2Builder builder){
        this(builder.getDistanceCalc(), builder.getxComparator(), builder.getyComparator());
    }

    public KDTree2(){
        this(null, null, null);
    }
    
    /**
     * Returns source unchanged at every level except where a null child is replaced by the new
     * node. Each call re-stamps the child's height as parent height plus one and sets its parent
     * link; this is how a new node gets the height that order() reads on later visits.
     */
    protected KDNode2 add( KDNode2 source ,GeoPoint geoPoint ){
        if( source == null )
            return new KDNode2(geoPoint);
        
        int cmp = this.order(source).compare(source.getCoordinate(),geoPoint);
 
        // Zero, and the -2 the default comparators return for an undefined bearing, both take the
        // left branch.
        if (cmp <= 0) {
            source.setLeft(add(source.getLeft(), geoPoint));  
            source.getLeft().setHeight(source.getHeight() + 1);
            source.getLeft().setParent(source);
        }
        else {
            source.setRight(add(source.getRight(), geoPoint)); 
            source.getRight().setHeight( source.getHeight() + 1 );
            source.getRight().setParent(source);
        }
     return source;
    }
    
    @Override
    public boolean add(GeoPoint geoPoint) {
        if(this.getRoot() == null){
            // The root is created with height 0, so it splits with xComparator.
            this.setRoot(new KDNode2(geoPoint,0));
            return true;
        }
            
        this.setRoot(this.add(this.getRoot(), geoPoint));
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends GeoPoint> collection) {
        for(GeoPoint each : collection)
            if(!this.add(each))
                return false;
        return true;
    }
    
    /**
     * When the node lies in the quadrant, both subtrees are searched. Otherwise only one is,
     * chosen by comparing the node with the quadrant's center under the node's comparator. The
     * same collector list is filled and returned through every level.
     */
    protected List<GeoPoint> query(KDNode2 source , Quadrant quadrant , List<GeoPoint> collector){
        if(source == null)
            return collector;
        
        if( quadrant.contains(source.getCoordinate()) ){
            collector.add(source.getCoordinate());
            collector = query(source.getLeft(), quadrant, collector);
            collector = query(source.getRight(), quadrant, collector);
        }
        else{
            int cmp = this.order(source).compare(source.getCoordinate(),quadrant.getCenter());
            if(cmp <= 0){
               collector = query(source.getLeft(), quadrant, collector);
            }else if(cmp > 0){
               collector = query(source.getRight(), quadrant, collector);
            }
        }
        return collector;
    }
    
    public List<GeoPoint> query(Quadrant quadrant){
        return this.query(this.getRoot(), quadrant, new ArrayList<GeoPoint>());
    }
    
    public List<GeoPoint> query(GeoPoint furthest,GeoPoint nearest){
        return this.query(new Quadrant(furthest,nearest));
    }
    
    
    /**
     * Descends one branch only, the side the target would be inserted on. It replaces found
     * whenever a node is strictly closer than the best distance so far, so the result is the
     * closest point met on that path. A null source returns null; only the public overload guards
     * the empty root.
     */
    protected GeoPoint nearestNeighbor( KDNode2 source , GeoPoint target , GeoPoint found , double distance) {
        if( source == null )
            return null;
        
        double bestDistance = distance;
        double sourceDistance = this.distanceCalc.calc(source.getCoordinate(),target);
        if( sourceDistance < distance ){
            found = source.getCoordinate();
            bestDistance = sourceDistance;
        }
           
        int cmp = this.order(source).compare(source.getCoordinate(),target);
        if(cmp <= 0){
            if(source.getLeft() == null)
               return found;
            return nearestNeighbor(source.getLeft(), target, found, bestDistance);
        }else if(cmp > 0){
            if(source.getRight() == null)
                return found;
            return nearestNeighbor(source.getRight(), target, found, bestDistance);
        }
        return null;
    }
    
    public GeoPoint nearestNeighbor(GeoPoint geoPoint){
        if(this.getRoot() == null)
            return null;
        // Starting from Double.MAX_VALUE makes the root the first candidate for any finite
        // distance.
        return this.nearestNeighbor(this.getRoot(),geoPoint, null ,Double.MAX_VALUE);
    }
    
    /**
     * Preorder walk (node, then left, then right) that appends each non-null coordinate. A point
     * inserted twice sits in two nodes and so appears twice.
     */
    protected List<GeoPoint> distinct(KDNode2 src ,List<GeoPoint> collector){
        if( src == null)
            return collector;
        
        if(Objects.nonNull(src.getCoordinate()) )
            collector.add(src.getCoordinate());
           
        collector = this.distinct(src.getLeft(), collector);
        collector = this.distinct(src.getRight(), collector);
        return collector;
    }
    
    public Enumeration<GeoPoint> enumeration(){
        return new KDEnumerator(this.getRoot());
    }
    
    @Override
    public Iterator<GeoPoint> iterator() {
        return this.distinct(this.getRoot(),new ArrayList<>()).iterator();
    }
    
    public List<GeoPoint> list(){
        return this.distinct(this.getRoot(),new ArrayList<>());
    }
    
    protected KDNode2 getNode(KDNode2 source , GeoPoint geoPoint ){
        if(source == null)
            return null;
        // The comparison is taken before the equality test so the search follows the direction
        // add() chose. A node holding an equal point anywhere on that path ends the search.
        int cmp = this.order(source).compare(source.getCoordinate(),geoPoint);
        if(source.getCoordinate().equals( geoPoint ))
            return source;
        else {
            // same direction as add(): ties are stored on the left
            if(cmp <= 0)
                return getNode(source.getLeft() , geoPoint);
            else if(cmp > 0)
                return getNode(source.getRight() , geoPoint);
        }
        return null;
    }
    
    public GeoPoint get(GeoPoint geoPoint){
        if(this.getRoot() == null)
            return null;
        KDNode2 node = this.getNode(this.getRoot() , geoPoint);
        if(node == null)
            return null;
        return node.getCoordinate();
    }
    
    @Override
    public boolean contains(Object geoPoint) {
        if(this.getRoot() == null)
            return false;
        return this.getNode(this.getRoot() , (GeoPoint)geoPoint) != null;
    }
    
    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object each : collection)
            if(!this.contains(each))
                return false;
        return true;
    }
     
    /**
     * Heights 0, 2, 4 use xComparator and heights 1, 3, 5 use yComparator; the heights are set by
     * add().
     */
    protected Comparator<GeoPoint> order(KDNode2 node) {
        if (node.getHeight() % K == 0)
            return xComparator;
        else if (node.getHeight() % K == 1)
            return yComparator;
        else
            throw new IllegalStateException("cannot happen");
    }

    /**
     * Counts nodes by a full traversal on each call, so size() and isEmpty() take time linear in
     * the tree size.
     */
    protected int size(KDNode2 source){
        if(source == null)
            return 0;
        else
            return 1+size(source.getLeft())+size(source.getRight());
    }
    
    @Override
    public int size() {
        if(this.getRoot() == null)
            return 0;
        return this.size(this.getRoot());
    }

    @Override
    public boolean isEmpty() {
        return this.size() == 0;
    }

    @Override
    public Object[] toArray() {
        return this.distinct(this.getRoot(),new ArrayList<>()).toArray();
    }

    @Override
    public <T> T[] toArray(T[] a){
        return this.distinct(this.getRoot(),new ArrayList<>()).toArray(a);
    }

    @Override
    public void clear() {
        // Dropping the root discards every node at once.
        this.setRoot(null);
    }

    @Override
    public boolean remove(Object o) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    /**
     * Counts nodes on the longest root-to-leaf path, so a lone root gives 1 and an empty subtree
     * 0. This differs from the zero-based height stored in each node.
     */
    protected int height( KDNode2 source ){
         if( source == null )
            return 0;
         return 1 + Math.max(height(source.getLeft()), height(source.getRight()));
    }
    
    public int height(){
        if(this.getRoot() == null)
            return 0;
        return height(this.getRoot());
    }

    /**
     * @param root the root to set
     */
    public void setRoot(KDNode2 root) {
        this.root = root;
    }

    /**
     * @return the root
     */
    public KDNode2 getRoot() {
        return root;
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

    /**
     * @return the distanceCalc
     */
    public DistanceCalc getDistanceCalc() {
        return distanceCalc;
    }

}
