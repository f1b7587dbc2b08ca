/*
 * Builds a small directed graph whose heuristic toward D is 0 for every node and prints the path
 * AStar returns from A to D. It then files three named points in a PQuadtree and prints the names
 * its query returns for a box.
 */
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import teldedex.algorithm.AStar;
import teldedex.algorithm.AStarGraph;
import teldedex.algorithm.GeoPoint;
import teldedex.algorithm.PQuadtree;

/**
 * Finds a path with AStar, then the points of a PQuadtree inside a box.
 */
public class Example {

    public static void main(String[] args) {
        Map<String, Map<String, Double>> heuristic = new HashMap<>();
        for (String node : List.of("A", "B", "C", "D")) {
            heuristic.put(node, Map.of("D", 0.0));
        }
        AStarGraph<String> graph = new AStarGraph<>(heuristic);
        heuristic.keySet().forEach(graph::addNode);
        graph.addEdge("A", "B", 1);
        graph.addEdge("B", "D", 5);
        graph.addEdge("A", "C", 2);
        // Of the two routes, A, C, D costs 2 + 1 = 3 and A, B, D costs 1 + 5 = 6.
        graph.addEdge("C", "D", 1);
        System.out.println("path: " + new AStar<>(graph).astar("A", "D"));

        PQuadtree<String> tree = new PQuadtree<>(null, new GeoPoint(40, 28), new GeoPoint(42, 30));
        tree.add("Kadikoy", new GeoPoint(40.99, 29.03));
        tree.add("Besiktas", new GeoPoint(41.04, 29.01));
        tree.add("Bursa", new GeoPoint(40.18, 29.06));
        // Kadikoy and Besiktas lie inside this box, while Bursa, at latitude 40.18, lies south of
        // it.
        for (Entry<String, GeoPoint> each : tree.query(new GeoPoint(40.9, 28.9), new GeoPoint(41.1, 29.1))) {
            System.out.println("found: " + each.getKey());
        }
    }
}
