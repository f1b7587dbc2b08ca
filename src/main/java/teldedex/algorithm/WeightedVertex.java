/*
 * Declares a comparable graph vertex with an id, a weight and connections; create wraps an object
 * in a DijkstraVertex.
 */
package teldedex.algorithm;

import java.util.HashMap;

public interface WeightedVertex<Q> extends Comparable<WeightedVertex<Q>> {

    public static <Q> DijkstraVertex<Q> create(Q object) {
        return new DijkstraVertex<>(object);
    }

    public Q getId();

    public Object getWeight();

    public HashMap<?, ?> getConnections();
}
