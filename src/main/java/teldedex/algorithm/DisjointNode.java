package teldedex.algorithm;

/**
 * A node of a disjoint set: an object, its parent and a rank. Nodes order by rank; equality is
 * identity.
 *
 * @param <G> element data type
 */
public class DisjointNode<G> implements Comparable<DisjointNode<G>> {

    private final G object;
    private DisjointNode<G> parent;
    private int rank;

    public DisjointNode(G object) {
        this.object = object;
    }

    public G getObject() {
        return object;
    }

    public DisjointNode<G> getParent() {
        return parent;
    }

    public void setParent(DisjointNode<G> parent) {
        this.parent = parent;
    }

    /**
     * Raises the rank by one.
     */
    public void increment() {
        rank++;
    }

    @Override
    public int compareTo(DisjointNode<G> other) {
        return Integer.compare(rank, other.rank);
    }
}
