package teldedex.algorithm;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import teldedex.algorithm.node.AStarNode;

/**
 * A directed graph for AStar: each node id has an AStarNode built from its row of the heuristic
 * table, and each edge a length.
 *
 * @param <Q> node id type
 */
public class AStarGraph<Q> {

    private final Map<Q, Map<Q, Double>> heuristic;
    private final Map<Q, AStarNode<Q>> nodes = new HashMap<>();
    private final Map<Q, Map<AStarNode<Q>, Double>> edges = new HashMap<>();

    /**
     * @param heuristic for each node id, its estimated distance to each destination id
     */
    public AStarGraph(Map<Q, Map<Q, Double>> heuristic) {
        this.heuristic = heuristic;
    }

    /**
     * Creates the node of this id from its row of the heuristic table.
     *
     * @param id node id
     */
    public void addNode(Q id) {
        nodes.put(id, new AStarNode<>(id, heuristic.get(id)));
    }

    /**
     * Adds one directed edge; both nodes must have been added.
     *
     * @param from source node id
     * @param to target node id
     * @param length length of the edge
     */
    public void addEdge(Q from, Q to, double length) {
        edges.computeIfAbsent(from, key -> new HashMap<>()).put(nodes.get(to), length);
    }

    /**
     * @param id node id
     * @return the nodes this node has edges to, with the edge lengths
     */
    public Map<AStarNode<Q>, Double> edgesFrom(Q id) {
        return edges.getOrDefault(id, Collections.emptyMap());
    }

    /**
     * Sets every node back to unreached, as AStarNode's constructor starts it, so that a new
     * search does not start from the distances of the last one.
     */
    public void reset() {
        nodes.values().forEach(node -> node.setDistanceFromSource(Double.MAX_VALUE));
    }

    /**
     * @param id node id
     * @return the node of this id
     */
    public AStarNode<Q> getNodeData(Q id) {
        return nodes.get(id);
    }
}
