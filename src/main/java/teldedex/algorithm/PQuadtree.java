/*
 * Stores data items in a map keyed by point id and indexes the same points in a tree of PQuadNode
 * cells under a fixed root quadrant. add descends from the root using the direction calculator
 * from each cell's center, splits an occupied node and pushes its old point lower, then records
 * the (data, point) entry in the map under the point's id. query walks the tree, skips cells that
 * do not overlap the search box, and resolves each point it finds to its entry through the map.
 * size, iteration and contains read only the map, so the map and the tree must change together,
 * and removal is not supported.
 */
package teldedex.algorithm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.NoSuchElementException;

import teldedex.algorithm.node.PQuadNode;
import teldedex.commons.tuple.NativeEntry;
import teldedex.commons.unit.DirectionUnit;

import static teldedex.commons.Objects.isNull;
import static teldedex.commons.Objects.nonNull;

/**
 * A quadtree is a spatial indexing data structure for two-dimensional space
 * partitions. A PQuadtree (PointQuadtree) supports two dimensional point data
 * (x,y) or geopoint data (lon, lat).<br>
 * Quadtrees can be used efficiently to locate coordinates in spaces near a
 * specific location or query overlaped shapes.<br>
 *
 * @param <Q> Data <br>
 */
public class PQuadtree<Q> implements Collection<Entry<Q, GeoPoint>>, Iterable<Entry<Q, GeoPoint>> {

    /**
     * Default map capacity, used by the two shorter constructors and by the builder.
     */
    public static final int DEFAULT_LIMIT = 256;
    /**
     * Maps a point id to its (data, point) entry; size, iteration and contains(Q, GeoPoint) read
     * only this map, while query reaches it through the id of each point found in the tree.
     */
    private HashMap<String, Entry<Q, GeoPoint>> objects;

    private PQuadNode root = null;
    private final int limit;
    /**
     * Picks which of a node's four children lies toward a point, measured from the center of the
     * node's quadrant.
     */
    private DirectionCalculator directionCalculator;

    public PQuadtree(DirectionCalculator dirCalc, Quadrant quadrant, int maxlimit) {

        // A null calculator is replaced by one that delegates to fromAzimuth.
        if (isNull(dirCalc)) {
            directionCalculator = new DirectionCalculator() {
                @Override
                public DirectionUnit of(GeoPoint from, GeoPoint to) {
                    return fromAzimuth(from, to);
                }
            };
        } else {
            directionCalculator = dirCalc;
        }
        limit = maxlimit;
        // Here limit only sets the map's initial capacity; nothing in this class caps a node or
        // the tree with it.
        objects = new HashMap<>(limit);

        // The root has no parent and no coordinate and covers the whole indexed area; add refuses
        // points outside its quadrant.
        root = new PQuadNode();
        root.setParent(null);
        root.setCoordinate(null);
        root.setQuadrant(quadrant);
        root.split();
    }

    public PQuadtree(PQuadtreeBuilder<Q> builder) {
        this(builder.getDirectionCalculator(), builder.getQuadrant(), builder.getLimit());
    }

    public PQuadtree(DirectionCalculator dirCalc, Quadrant quadrant) {
        this(dirCalc, quadrant, DEFAULT_LIMIT);
    }

    public PQuadtree(DirectionCalculator dirCalc, GeoPoint from, GeoPoint to) {
        this(dirCalc, new Quadrant(from, to));
    }

    public Collection<Entry<Q, GeoPoint>> query(GeoPoint from, GeoPoint to) {
        // Quadrant orders the corners itself, so from and to may be any two opposite corners:
        // (5,5),(0,0) searches the same box as (0,0),(5,5).
        final Quadrant quadrant = new Quadrant(from, to);
        Collection<Entry<Q, GeoPoint>> collector = new ArrayList<>();

        return query(getRoot(), collector, quadrant);
    }

    protected Collection<Entry<Q, GeoPoint>> query(PQuadNode src, Collection<Entry<Q, GeoPoint>> collector, Quadrant quadrant) {
        if (isNull(src)) {
            return collector;
        }

        // A subtree is skipped when its cell does not overlap the search box; touching edges count
        // as overlap because the comparisons are inclusive.
        boolean intersectionExists = src.getQuadrant().intersects(quadrant);
        boolean containmentExists = src.getQuadrant().contains(quadrant);
        if (!intersectionExists && !containmentExists) {
            return collector;
        }

        // A node with no coordinate only groups children; a node with a coordinate holds a point
        // whose entry is found in the map by its id.
        boolean isCellGroup = isNull(src.getCoordinate());
        if (!isCellGroup) {
            final GeoPoint coordinate = src.getCoordinate();
            final String id = coordinate.getId();
            final Entry<Q, GeoPoint> entry = getObjects().get(id);
            // Points on the edge of the search box are included.
            if (quadrant.contains(coordinate)) {
                collector.add(entry);
            }
        }

        // Children are visited NE, NW, SE, SW, which sets the order of the results; a point held
        // by an inner node comes before the points in its children.
        collector = query(src.getNorthEastNode(), collector, quadrant);
        collector = query(src.getNorthWestNode(), collector, quadrant);
        collector = query(src.getSouthEastNode(), collector, quadrant);
        collector = query(src.getSouthWestNode(), collector, quadrant);

        return collector;
    }

    // Descends toward the coordinate until the next child in its direction is missing.
    protected PQuadNode move(PQuadNode quadNode, GeoPoint coordinate) {
        PQuadNode reference = quadNode;
        boolean descending = true;
        while (descending) {
            DirectionUnit direction = directionCalculator.of(reference.getQuadrant().getCenter(), coordinate);
            if (direction.equals(DirectionUnit.NORTH_WEST)) {
                if (!isNull(reference.getNorthWestNode())) {
                    reference = reference.getNorthWestNode();
                } else {
                    descending = false;
                }
            } else if (direction.equals(DirectionUnit.NORTH_EAST)) {
                if (!isNull(reference.getNorthEastNode())) {
                    reference = reference.getNorthEastNode();
                } else {
                    descending = false;
                }
            } else if (direction.equals(DirectionUnit.SOUTH_EAST)) {
                if (!isNull(reference.getSouthEastNode())) {
                    reference = reference.getSouthEastNode();
                } else {
                    descending = false;
                }
            } else if (direction.equals(DirectionUnit.SOUTH_WEST)) {
                if (!isNull(reference.getSouthWestNode())) {
                    reference = reference.getSouthWestNode();
                } else {
                    descending = false;
                }
            }
        }
        return reference;
    }

    /**
     * A point is stored wherever the descent stops, so inner nodes that later gain children still
     * hold points.
     */
    protected String add(PQuadNode reference, GeoPoint coordinate) {
        String id;
        reference = move(reference, coordinate);
        if (isNull(reference.getCoordinate())) {
            reference.setCoordinate(coordinate);
            id = coordinate.getId();
        } else {
            // The stop node is occupied: each pass splits it and re-inserts its old point from
            // that node downward through recursion, looping while the node still holds a
            // coordinate; the new point then takes the node.
            while (nonNull(reference.getCoordinate())) {
                GeoPoint coord = reference.getCoordinate();
                reference.split();
                add(reference, coord);
            }
            reference.setCoordinate(coordinate);
            id = coordinate.getId();
        }
        return id;
    }

    /**
     * Edges are inclusive: with a root of (0,0)-(10,10), (10,5) is in bounds and (10.1,5) is not.
     */
    protected boolean inBounds(GeoPoint point) {
        return Quadrant.contains(getRoot().getQuadrant(), point);
    }

    /**
     * Points outside the root quadrant are ignored and null is returned. Otherwise the coordinate
     * id is returned. A point whose id is already stored only gets its entry replaced.
     */
    public String add(Q data, GeoPoint point) {
        String id = null;
        if (inBounds(point)) {
            id = getObjects().containsKey(point.getId()) ? point.getId() : add(getRoot(), point);
            if (nonNull(id)) {
                getObjects().put(id, NativeEntry.of(data, point));
            }
        }
        return id;
    }

    @Override
    public boolean add(Entry<Q, GeoPoint> entry) {
        // False means the point lay outside the root quadrant or add returned a null id.
        return add(entry.getKey(), entry.getValue())!=null;
    }

    @Override
    public boolean addAll(Collection<? extends Entry<Q, GeoPoint>> c) {
        // Stops at the first rejected entry and returns false; entries added before it stay in the
        // tree and the map.
        for (Entry<Q, GeoPoint> each : c) {
            if (!add(each)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Follows the same path as move but stops early when a node's coordinate equals the point, so
     * a match can sit in an inner node; reaching a missing child means not found.
     */
    protected boolean contains(GeoPoint coordinate) {

        PQuadNode reference = getRoot();
        boolean descending = true;
        boolean found = false;
        while (descending) {
            if (nonNull(reference.getCoordinate()) && reference.getCoordinate().equals(coordinate)) {
                found = true;
                break;
            }
            DirectionUnit direction = directionCalculator.of(reference.getQuadrant().getCenter(), coordinate);
            if (direction.equals(DirectionUnit.NORTH_WEST)) {
                if (!isNull(reference.getNorthWestNode())) {
                    reference = reference.getNorthWestNode();
                } else {
                    descending = false;
                }
            } else if (direction.equals(DirectionUnit.NORTH_EAST)) {
                if (!isNull(reference.getNorthEastNode())) {
                    reference = reference.getNorthEastNode();
                } else {
                    descending = false;
                }
            } else if (direction.equals(DirectionUnit.SOUTH_EAST)) {
                if (!isNull(reference.getSouthEastNode())) {
                    reference = reference.getSouthEastNode();
                } else {
                    descending = false;
                }
            } else if (direction.equals(DirectionUnit.SOUTH_WEST)) {
                if (!isNull(reference.getSouthWestNode())) {
                    reference = reference.getSouthWestNode();
                } else {
                    descending = false;
                }
            }
        }
        return found;
    }

    /**
     * Both the data and the point must equal the stored entry, so a matching id is not enough, and
     * a point with a null id is never found.
     */
    public boolean contains(Q data, GeoPoint geoPoint) {
        if (isNull(geoPoint.getId())) {
            return false;
        }
        final Entry<Q, GeoPoint> entry = getObjects().get(geoPoint.getId());
        if (isNull(entry)) {
            return false;
        }

        final boolean keyMatch = entry.getKey().equals(data);
        final boolean valMatch = entry.getValue().equals(geoPoint);
        return keyMatch && valMatch;
    }

    public boolean contains(Entry<Q, GeoPoint> entry) {
        return contains(entry.getKey(), entry.getValue());
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean contains(Object object) {
        // The cast is unchecked, so an argument that is not an Entry fails with
        // ClassCastException.
        Entry<Q, GeoPoint> entry = (Entry<Q, GeoPoint>) object;
        return contains(entry);
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        // Returns false at the first element not held.
        for (Object each : c) {
            if (!contains(each)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects the quadrant of every node, group nodes and the root included, in preorder NE, NW,
     * SE, SW.
     */
    protected List<Quadrant> boundries(PQuadNode quadNode, List<Quadrant> collector) {
        if (quadNode == null) {
            return collector;
        }

        if (quadNode.getQuadrant() != null) {
            collector.add(quadNode.getQuadrant());
        }
        collector = boundries(quadNode.getNorthEastNode(), collector);
        collector = boundries(quadNode.getNorthWestNode(), collector);
        collector = boundries(quadNode.getSouthEastNode(), collector);
        collector = boundries(quadNode.getSouthWestNode(), collector);
        return collector;
    }

    public Enumeration<Quadrant> boundries() {
        // The list is built once, so the enumeration shows the cells as they were when it was made
        // and ignores later inserts or splits.
        final List<Quadrant> list = boundries(getRoot(), new ArrayList<>());
        final int length = list.size();

        return new Enumeration<Quadrant>() {

            int index = 0;

            @Override
            public boolean hasMoreElements() {
                return index < length;
            }

            @Override
            public Quadrant nextElement() {
                if (hasMoreElements()) {
                    return list.get(index++);
                }
                throw new NoSuchElementException("NoSuchElementException");
            }
        };
    }

    /**
     * Gathers the point held at each node in preorder; the collector's own type decides whether
     * equal points are kept more than once.
     */
    protected Collection<GeoPoint> distinct(PQuadNode quadNode, Collection<GeoPoint> collector) {
        if (isNull(quadNode)) {
            return collector;
        }
        if (nonNull(quadNode.getCoordinate())) {
            collector.add(quadNode.getCoordinate());
        }

        collector = distinct(quadNode.getNorthEastNode(), collector);
        collector = distinct(quadNode.getNorthWestNode(), collector);
        collector = distinct(quadNode.getSouthEastNode(), collector);
        collector = distinct(quadNode.getSouthWestNode(), collector);
        return collector;
    }

    @Override
    public Iterator<Entry<Q, GeoPoint>> iterator() {
        // Iterates the map values in HashMap order, not in spatial order.
        return getObjects().values().iterator();
    }

    public Collection<Entry<Q, GeoPoint>> collection() {
        // Returns the map's live values view, not a copy.
        return getObjects()
                .values();
    }

    @Override
    public Object[] toArray() {
        // The array holds the entries, as the iterator gives them.
        return collection().toArray();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return collection().toArray(a);
    }

    @Override
    public int size() {
        // The map is null only after setObjects(null).
        if (isNull(getObjects())) {
            return 0;
        }
        // One entry per id, so this counts distinct ids, not tree nodes.
        return getObjects().keySet().size();
    }

    @Override
    public void clear() {
        // Empties the map and splits the root again, which drops its subtrees: the tree stays over
        // the same quadrant and takes new points.
        getObjects().clear();
        getRoot().split();
    }

    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public boolean remove(Object o) {
        // Removal is not supported: remove, removeAll and retainAll all throw.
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

    public PQuadNode getRoot() {
        return root;
    }

    public void setRoot(PQuadNode root) {
        this.root = root;
    }

    /**
     * Changes made through this map bypass the tree, which add keeps in step with the map.
     */
    public HashMap<String, Entry<Q, GeoPoint>> getObjects() {
        return objects;
    }

    public void setObjects(HashMap<String, Entry<Q, GeoPoint>> objects) {
        this.objects = objects;
    }

    public int getLimit() {
        return limit;
    }
}
