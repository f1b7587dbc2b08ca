/*
 * Tests Quadrant geometry, the default bearing and comparison methods of DirectionCalculator and
 * LatlonComparator, Vincenty distance, KDTree2 and PQuadtree storage and queries, and node
 * equality across equally filled trees. Lambdas fill the abstract methods only so that the default
 * methods can be called.
 */
package teldedex.algorithm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import org.junit.jupiter.api.Test;

import teldedex.commons.unit.DirectionUnit;

class SpatialTest {

    private static final GeoPoint ORIGIN = new GeoPoint(0, 0);

    @Test
    void quadrantContainsAndIntersects() {
        Quadrant quadrant = new Quadrant(2, 2, 0, 0);
        // Corners given as (2, 2) then (0, 0) still yield (0, 0) as the south-west corner.
        assertEquals(new GeoPoint(0, 0), quadrant.getSw());
        assertTrue(quadrant.contains(new GeoPoint(1, 1)));
        assertFalse(quadrant.contains(new GeoPoint(3, 1)));
        assertTrue(quadrant.contains(new Quadrant(0.5, 0.5, 2, 2)));
        // (1, 1) to (3, 3) reaches past latitude 2, so it is not contained.
        assertFalse(quadrant.contains(new Quadrant(1, 1, 3, 3)));
        // Sharing only the corner (2, 2) counts as intersecting, while (3, 3) to (4, 4) lies
        // wholly outside.
        assertTrue(quadrant.intersects(new Quadrant(2, 2, 4, 4)));
        assertFalse(quadrant.intersects(new Quadrant(3, 3, 4, 4)));
        assertEquals(new GeoPoint(1, 1), quadrant.getCenter());
        // With x as latitude, north-west is the largest x and the smallest y, here (2, 0).
        assertEquals(new GeoPoint(2, 0), quadrant.getNw());
    }

    @Test
    void bearingsInEachDirection() {
        DirectionCalculator calculator = (from, to) -> null;
        // One degree north and one degree east bears about 45 degrees.
        assertEquals(45.0, calculator.azimuth(ORIGIN, new GeoPoint(1, 1)), 0.01);
        assertEquals(DirectionUnit.NORTH_EAST, calculator.fromAzimuth(ORIGIN, new GeoPoint(1, 1)));
        assertEquals(DirectionUnit.SOUTH_EAST, calculator.fromAzimuth(ORIGIN, new GeoPoint(-1, 1)));
        assertEquals(DirectionUnit.SOUTH_WEST, calculator.fromAzimuth(ORIGIN, new GeoPoint(-1, -1)));
        assertEquals(DirectionUnit.NORTH_WEST, calculator.fromAzimuth(ORIGIN, new GeoPoint(1, -1)));
        LatlonComparator comparator = (first, second) -> 0;
        assertEquals(-1, comparator.latitudeDirectionCompare(ORIGIN, new GeoPoint(-1, 1)));
        assertEquals(+1, comparator.latitudeDirectionCompare(ORIGIN, new GeoPoint(-1, -1)));
        assertEquals(+1, comparator.longitudeDirectionCompare(ORIGIN, new GeoPoint(-1, 1)));
        assertEquals(0, comparator.longitudeDirectionCompare(ORIGIN, new GeoPoint(0, 1)));
    }

    @Test
    void dueNorthAndSouthCompareByLongitudeDirection() {
        LatlonComparator comparator = (first, second) -> 0;
        // Points due north and due south, with no change of longitude, still compare as -1 and +1.
        assertEquals(-1, comparator.longitudeDirectionCompare(ORIGIN, new GeoPoint(1, 0)));
        assertEquals(+1, comparator.longitudeDirectionCompare(ORIGIN, new GeoPoint(-1, 0)));
    }

    @Test
    void vincentyGivesTheGeodesicDistance() {
        GeoPoint flindersPeak = new GeoPoint(-(37 + 57 / 60.0 + 3.72030 / 3600), 144 + 25 / 60.0 + 29.52440 / 3600);
        GeoPoint buninyong = new GeoPoint(-(37 + 39 / 60.0 + 10.15610 / 3600), 143 + 55 / 60.0 + 35.38390 / 3600);
        DistanceCalc distance = (first, second) -> 0;
        // Two points about 55 km apart must come within 1 metre of 54972.271 metres, and identical
        // points take the early return and give exactly 0.
        assertEquals(54972.271, distance.vincenty(flindersPeak, buninyong), 1.0);
        assertEquals(0.0, distance.vincenty(buninyong, new GeoPoint(buninyong.getX(), buninyong.getY())));
    }

    private static final List<GeoPoint> POINTS = List.of(new GeoPoint(41.0, 29.0), new GeoPoint(41.1, 29.1),
            new GeoPoint(40.9, 28.9), new GeoPoint(41.2, 28.8), new GeoPoint(40.8, 29.2));

    @Test
    void kdTreeFindsStoredAndNearestPoints() {
        KDTree2 tree = new KDTree2();
        tree.addAll(POINTS);
        assertEquals(5, tree.size());
        // Five points in this insertion order make three levels.
        assertEquals(3, tree.height());
        assertEquals(new GeoPoint(41.2, 28.8), tree.get(new GeoPoint(41.2, 28.8)));
        assertTrue(tree.contains(new GeoPoint(40.8, 29.2)));
        assertFalse(tree.contains(new GeoPoint(40.0, 29.2)));
        // The query point is about 0.0014 degrees from (41.1, 29.1), much closer than to any other
        // stored point.
        assertEquals(new GeoPoint(41.1, 29.1), tree.nearestNeighbor(new GeoPoint(41.101, 29.099)));
        Set<GeoPoint> enumerated = new HashSet<>();
        // The enumeration must yield exactly the stored points, in whatever order.
        tree.enumeration().asIterator().forEachRemaining(enumerated::add);
        assertEquals(new HashSet<>(POINTS), enumerated);
    }

    @Test
    void kdTreeFromBuilderUsesItsDistance() {
        KDTree2 tree = new KDTree2Builder().setDistanceCalc((first, second) -> 1.0).build();
        tree.addAll(POINTS);
        // Every point is as far as the root, so the root stays the nearest.
        assertEquals(POINTS.get(0), tree.nearestNeighbor(POINTS.get(1)));
    }

    @Test
    void pointQuadtreeQueriesABox() {
        PQuadtree<String> tree = new PQuadtreeBuilder<String>()
                .setQuadrant(new Quadrant(0, 0, 10, 10)).build();
        String[] names = {"a", "b", "c", "d", "e"};
        double[][] points = {{1, 1}, {2, 8}, {8, 8}, {6, 3}, {4, 4}};
        for (int i = 0; i < names.length; i++) {
            // add returns the point's id string for a point inside the box.
            assertEquals(new GeoPoint(points[i][0], points[i][1]).getId(),
                    tree.add(names[i], new GeoPoint(points[i][0], points[i][1])));
        }
        // (20, 20) lies outside the box from 0 to 10, so add returns null and the size stays 5.
        assertNull(tree.add("outside", new GeoPoint(20, 20)));
        Set<String> found = new HashSet<>();
        // The corners come in reversed order; the box from 0 to 5 holds a at (1, 1) and e at (4,
        // 4), while d at (6, 3) has latitude 6.
        for (Entry<String, GeoPoint> each : tree.query(new GeoPoint(5, 5), new GeoPoint(0, 0))) {
            found.add(each.getKey());
        }
        assertEquals(Set.of("a", "e"), found);
        assertTrue(tree.contains("d", new GeoPoint(6, 3)));
        assertFalse(tree.contains("a", new GeoPoint(6, 3)));
        assertEquals(5, tree.size());
        assertEquals(5, tree.toArray(new Entry<?, ?>[0]).length);
        tree.add("e2", new GeoPoint(4, 4));
        // e2 goes to the same point as e and only e2 is expected back, so the later name takes
        // that point's place.
        assertEquals(List.of("e2"),
                tree.query(new GeoPoint(3, 3), new GeoPoint(5, 5)).stream().map(Entry::getKey).toList());
    }

    @Test
    void nodesOfEqualSpatialTreesAreEqual() {
        KDTree2 kdFirst = new KDTree2();
        KDTree2 kdSecond = new KDTree2();
        kdFirst.addAll(POINTS);
        kdSecond.addAll(POINTS);
        // Equal points inserted in the same order give equal root nodes with equal hash codes.
        assertEquals(kdFirst.getRoot(), kdSecond.getRoot());
        assertEquals(kdFirst.getRoot().hashCode(), kdSecond.getRoot().hashCode());
        PQuadtree<String> quadFirst = new PQuadtree<>(null, new Quadrant(0, 0, 10, 10));
        PQuadtree<String> quadSecond = new PQuadtree<>(null, new Quadrant(0, 0, 10, 10));
        quadFirst.add("a", new GeoPoint(1, 1));
        quadSecond.add("a", new GeoPoint(1, 1));
        assertEquals(quadFirst.getRoot(), quadSecond.getRoot());
        assertEquals(quadFirst.getRoot().hashCode(), quadSecond.getRoot().hashCode());
    }

    @Test
    void pointQuadtreeIsEmptyUntilAddedAndTakesPointsAfterClear() {
        PQuadtree<String> tree = new PQuadtree<>(null, new Quadrant(0, 0, 10, 10));
        assertTrue(tree.isEmpty());
        tree.add("a", new GeoPoint(1, 1));
        tree.clear();
        assertTrue(tree.isEmpty());
        // After clear the tree takes and finds new points again.
        tree.add("f", new GeoPoint(4, 4));
        assertEquals(List.of("f"),
                tree.query(new GeoPoint(0, 0), new GeoPoint(5, 5)).stream().map(Entry::getKey).toList());
        assertFalse(tree.isEmpty());
    }
}
