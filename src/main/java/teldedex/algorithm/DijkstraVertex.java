/*
 * Holds one graph vertex for a shortest-path search: its id, the best path weight found so far,
 * the vertex it was reached from, and its neighbours with edge weights. compareTo orders vertices
 * by that weight alone, and toEntry pairs the id with the weight.
 */
package teldedex.algorithm;

import java.util.HashMap;
import java.util.Map;

import teldedex.commons.tuple.NativeEntry;

public class DijkstraVertex<Q> implements WeightedVertex<Q> {

    private Q id;
    /**
     * Starts at Double.MAX_VALUE, so any real path weight compares lower.
     */
    private Double weight = Double.MAX_VALUE;
    private DijkstraVertex<Q> previous = null;
    /**
     * Keyed by vertex objects; this class does not override equals or hashCode, so keys match by
     * identity.
     */
    private HashMap<DijkstraVertex<Q>, Double> connections = new HashMap<>();

    public DijkstraVertex(Q id) {
        this.id = id;
    }

    @Override
    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public DijkstraVertex<Q> getPrevious() {
        return previous;
    }

    public void setPrevious(DijkstraVertex<Q> previous) {
        this.previous = previous;
    }

    @Override
    public HashMap<DijkstraVertex<Q>, Double> getConnections() {
        return connections;
    }

    public void setConnections(HashMap<DijkstraVertex<Q>, Double> connections) {
        this.connections = connections;
    }

    @Override
    public Q getId() {
        return id;
    }

    public void setId(Q id) {
        this.id = id;
    }

    @Override
    public int compareTo(WeightedVertex<Q> object) {
        return Double.compare(weight, (Double) object.getWeight());
    }

    public Map.Entry<Q, Double> toEntry() {
        return NativeEntry.of(getId(), getWeight());
    }
}
