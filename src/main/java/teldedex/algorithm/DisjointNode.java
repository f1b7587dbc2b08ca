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

    /**
     * A node of rank 0 with no parent yet; DisjointSets.make sets it to itself.
     */
    public DisjointNode(G object) {
        this.object = object;
    }

    /**
     * @return the object this node holds
     */
    public G getObject() {
        return object;
    }

    /**
     * @return the parent node, the node itself for a root
     */
    public DisjointNode<G> getParent() {
        return parent;
    }

    /**
     * @param parent the new parent node
     */
    public void setParent(DisjointNode<G> parent) {
        this.parent = parent;
    }

    /**
     * Raises the rank by one.
     */
    public void increment() {
        rank++;
    }

    /**
     * Compares the ranks.
     */
    @Override
    public int compareTo(DisjointNode<G> other) {
        return Integer.compare(rank, other.rank);
    }
}
