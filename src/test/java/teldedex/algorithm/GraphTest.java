/*
 * Tests AStar over a small AStarGraph, all-pairs costs from FloydWarshall, union and find in
 * DisjointSets, and the order in which a PriorityQueue polls WeightedVertex objects. Each AStar
 * test builds a fresh graph, so the tests share no node state.
 */
package teldedex.algorithm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

import org.junit.jupiter.api.Test;

class GraphTest {

    /**
     * A->B 8, A->C 9, A->E 1, E->C 1, E->F 6, C->F 3, every heuristic 0; X has no edges.
     */
    private static AStarGraph<String> graph() {
        Map<String, Map<String, Double>> heuristic = new HashMap<>();
        for (String from : List.of("A", "B", "C", "E", "F", "X")) {
            // Every row names both F and X with an estimate of 0, so either can serve as
            // destination and edge lengths alone decide the costs.
            heuristic.put(from, Map.of("F", 0.0, "X", 0.0));
        }
        AStarGraph<String> graph = new AStarGraph<>(heuristic);
        heuristic.keySet().forEach(graph::addNode);
        graph.addEdge("A", "B", 8);
        graph.addEdge("A", "C", 9);
        graph.addEdge("A", "E", 1);
        graph.addEdge("E", "C", 1);
        graph.addEdge("E", "F", 6);
        graph.addEdge("C", "F", 3);
        return graph;
    }

    @Test
    void astarFindsTheCheapestPath() {
        // A, E, C, F costs 1 + 1 + 3 = 5, against 7 for A, E, F and 12 for A, C, F, while B is a
        // dead end.
        assertEquals(List.of("A", "E", "C", "F"), new AStar<>(graph()).astar("A", "F"));
    }

    @Test
    void astarSearchesOneGraphTwice() {
        AStar<String> astar = new AStar<>(graph());
        assertEquals(List.of("A", "E", "C", "F"), astar.astar("A", "F"));
        // The second search on the same AStar must not start from the distances the first one left
        // on the nodes.
        assertEquals(List.of("A", "E", "C", "F"), astar.astar("A", "F"));
    }

    @Test
    void astarToAnUnreachableNodeGivesNull() {
        // No edge leads into X, so there is no path to report.
        assertNull(new AStar<>(graph()).astar("A", "X"));
    }

    @Test
    void floydWarshallGivesAllPairsCosts() {
        List<DefaultWeightedEdge<String>> edges = List.of(
                new DefaultWeightedEdge<>("A", "B", 1),
                new DefaultWeightedEdge<>("B", "C", 2),
                new DefaultWeightedEdge<>("A", "C", 5),
                new DefaultWeightedEdge<>("A", "B", 1));
        FloydWarshall<String> floydWarshall = FloydWarshall.create(edges);
        floydWarshall.execute();
        // A to C through B costs 1 + 2 = 3, below the direct 5, and nothing leads back from C, so
        // C to A stays infinite.
        assertEquals(3.0, floydWarshall.get("A", "C"));
        assertEquals(Double.POSITIVE_INFINITY, floydWarshall.get("C", "A"));
        // The repeated edge is kept once.
        assertEquals(3, floydWarshall.toList().size());
        // Index 0 is expected to hold A, the first vertex in the edge list.
        assertEquals("A", floydWarshall.findData(0));
    }

    @Test
    void disjointSetsJoinAndFind() {
        DisjointNode<String> a = DisjointSets.make("a");
        DisjointNode<String> b = DisjointSets.make("b");
        DisjointNode<String> c = DisjointSets.make("c");
        DisjointNode<String> d = DisjointSets.make("d");
        DisjointNode<String> e = DisjointSets.make("e");
        DisjointSets.union(a, b);
        DisjointSets.union(c, d);
        // Equal ranks: c's root goes under a's, so d's chain runs d, c, a.
        assertSame(a, DisjointSets.union(a, c));
        List<String> chain = new ArrayList<>();
        DisjointSets.iterator(d).forEachRemaining(chain::add);
        // The walk from d lists d and c but not the root a.
        assertEquals(List.of("d", "c"), chain);
        assertSame(DisjointSets.find(b), DisjointSets.find(d));
        assertNotSame(DisjointSets.find(a), DisjointSets.find(e));
        // a is its own root, so its walk is empty.
        assertFalse(DisjointSets.iterator(a).hasNext());
    }

    @Test
    void weightedVerticesPollLightestFirst() {
        DijkstraVertex<String> heavy = WeightedVertex.create("heavy");
        DijkstraVertex<String> light = WeightedVertex.create("light");
        DijkstraVertex<String> unreached = WeightedVertex.create("unreached");
        heavy.setWeight(5.0);
        light.setWeight(2.0);
        light.getConnections().put(heavy, 3.0);
        PriorityQueue<WeightedVertex<String>> queue = new PriorityQueue<>(List.of(unreached, heavy, light));
        Iterator<String> order = List.of("light", "heavy", "unreached").iterator();
        while (!queue.isEmpty()) {
            // unreached never gets a weight, yet it is expected last, behind heavy at 5.
            assertEquals(order.next(), queue.poll().getId());
        }
        // toEntry pairs the id with the current weight.
        assertEquals(Map.entry("light", 2.0), light.toEntry());
        assertEquals(3.0, light.getConnections().get(heavy));
    }
}
