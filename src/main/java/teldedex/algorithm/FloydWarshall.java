/*
 * Computes shortest path costs between every pair of vertices of a directed, weighted edge list.
 * create runs init to number each vertex and group edges by source, the constructor turns that
 * state into a matrix of direct edge weights, and execute relaxes the matrix in place. get reads
 * the matrix by index or by vertex, so it returns direct weights until execute has run and
 * shortest costs after.
 */
package teldedex.algorithm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Implementation of the Floyd-Warshall all-pairs shortest path algorithm.
 *
 * @param <Q> vertex type
 */
public class FloydWarshall<Q> {

    private final State<Q> state;
    /**
     * Square matrix indexed by the vertex numbers in state.index; execute overwrites it, and
     * getCostMatrix exposes this same array.
     */
    private final double[][] costMatrix;

    public static class State<W> {

        public final HashMap<W, List<DefaultWeightedEdge<W>>> graph;
        public final HashMap<W, Integer> index;
        public final int uniqueIdCount;

        public State(HashMap<W, List<DefaultWeightedEdge<W>>> graph, HashMap<W, Integer> index, int uniqueIdCount) {
            this.graph = graph;
            this.index = index;
            this.uniqueIdCount = uniqueIdCount;
        }
    }

    public FloydWarshall(State<Q> state) {
        this.state = state;
        // state must be assigned first because createCostMatrix reaches it through findData.
        this.costMatrix = createCostMatrix(this.state);
    }

    public static <W> FloydWarshall<W> create(Collection<DefaultWeightedEdge<W>> collection) {
        return new FloydWarshall<>(init(collection));
    }

    public void execute() {
        int len = costMatrix.length;
        // k must be the outer loop: after round k each cell holds the cheapest path using only
        // vertices 0 to k as stops. With A->B 2, B->C 3 and A->C 10, the round for B lowers A to C
        // to 5. Infinity plus any weight stays infinity, so unreachable pairs are never lowered.
        for (int k = 0; k < len; k++) {
            for (int i = 0; i < len; i++) {
                for (int j = 0; j < len; j++) {
                    if (costMatrix[i][k] + costMatrix[k][j] < costMatrix[i][j]) {
                        costMatrix[i][j] = costMatrix[i][k] + costMatrix[k][j];
                    }
                }
            }
        }
    }

    /**
     * Gathers every stored edge grouped by source; init already skipped edges equal to one listed
     * for the same source.
     */
    public List<DefaultWeightedEdge<Q>> toList() {
        List<DefaultWeightedEdge<Q>> list = new ArrayList<>();
        for (List<DefaultWeightedEdge<Q>> current : state.graph.values()) {
            if (current != null && !current.isEmpty()) {
                list.addAll(current);
            }
        }
        return list;
    }

    public double get(Q from, Q to) {
        // A vertex that appears in no edge maps to null, and unboxing it throws
        // NullPointerException.
        int i = state.index.get(from);
        int j = state.index.get(to);
        return get(i, j);
    }

    public double get(int i, int j) {
        return costMatrix[i][j];
    }

    private double[][] createCostMatrix(FloydWarshall.State<Q> givenState) {
        int len = givenState.uniqueIdCount;
        //Initializing cost matrix. Unconnected pairs start at infinity
        double[][] matrix = new double[len][len];
        int indexerSize = givenState.index.size();
        for (int i = 0; i < indexerSize; i++) {
            for (int j = 0; j < indexerSize; j++) {
                matrix[i][j] = Double.POSITIVE_INFINITY;
            }
        }
        //Traversing the graph's data vertexes
        for (int i = 0; i < indexerSize; i++) {
            // Recovers the vertex for row i by scanning the index map, so building the matrix does
            // one map scan per vertex.
            Q current = findData(i);
            List<DefaultWeightedEdge<Q>> tmp = givenState.graph.get(current);
            //Traversing on edges of the vertex
            for (DefaultWeightedEdge<Q> edge : tmp) {
                int row = givenState.index.get(edge.getSource());
                // When one source-target pair appears with different weights, the later edge in
                // the list sets the cell.
                int column = givenState.index.get(edge.getTarget());
                //Marking the edge on cost matrix
                matrix[row][column] = edge.getWeight();
            }
        }

        return matrix;
    }

    /**
     * Reverse lookup of state.index by linear scan; returns null when no vertex has that index.
     */
    public Q findData(Integer index) {
        for (Map.Entry<Q, Integer> entry : state.index.entrySet()) {
            if (Objects.equals(index, entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static <W> State<W> init(Collection<DefaultWeightedEdge<W>> collection) {
        HashMap<W, List<DefaultWeightedEdge<W>>> newGraph = new HashMap<>();
        HashMap<W, Integer> indexer = new HashMap<>();

        HashSet<W> vertices = new HashSet<>();

        // Each vertex takes the next index when first seen, a source before its target, so edges
        // A->B then B->C give A 0, B 1, C 2.
        int index = 0;
        for (DefaultWeightedEdge<W> currentEdge : collection) {
            if (!vertices.contains(currentEdge.getSource())) {
                vertices.add(currentEdge.getSource());
            }
            if (!vertices.contains(currentEdge.getTarget())) {
                vertices.add(currentEdge.getTarget());
            }

            W source = currentEdge.getSource();
            W target = currentEdge.getTarget();

            if (newGraph.get(source) == null) {
                List<DefaultWeightedEdge<W>> tmp = new ArrayList<>();
                tmp.add(currentEdge);
                newGraph.put(source, tmp);
                indexer.put(source, index);
                index++;
            } else if (!newGraph.get(source).contains(currentEdge)) {
                newGraph.get(source).add(currentEdge);
            }

            // A target gets an empty edge list, so a vertex with no outgoing edges still has a
            // matrix row; if it later shows up as a source, the else branch above fills that list.
            if (newGraph.get(target) == null) {
                newGraph.put(target, new ArrayList<>());
                indexer.put(target, index);
                index++;
            }

        }
        // vertices holds the same vertices as indexer, so uniqueIdCount equals the number of
        // indices handed out.
        return new State<>(newGraph, indexer, vertices.size());
    }

    public double[][] getCostMatrix() {
        return costMatrix;
    }

    public State<Q> getState() {
        return state;
    }

}
