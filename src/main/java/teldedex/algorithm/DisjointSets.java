package teldedex.algorithm;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A pure implementation of disjoint-set data structure.
 *
 * This data structure is mostly used in minimum spanning graph solutions (Kruskal algorithm).
 *
 * It contains DisjointNode setup operations like, make; find; union.
 *
 * On the other hand to implement the graph operations, an algorithm based on DisjointNode operations must be used.
 */
public final class DisjointSets {

    private DisjointSets() {
    }

    /**
     * Creates an iterator over the objects of the nodes on the parent chain, excluding the root node.
     *
     * @param disjointNode must be an instance of a disjoint set node.
     * @param <G>          element data type
     * @return an iterator of data type
     */
    public static <G> Iterator<G> iterator(DisjointNode<G> disjointNode) {

        // Collects the start node and each ancestor, stopping at a node whose parent is null or
        // itself. A lone root therefore gives an empty iterator.
        LinkedList<G> linkedlist = new LinkedList<>();

        DisjointNode<G> reference = disjointNode;

        while (reference.getParent() != null && !reference.getParent().equals(reference)) {
            linkedlist.add(reference.getObject());
            reference = reference.getParent();
        }

        return linkedlist.iterator();
    }

    /**
     * Create a disjoint node and set the owner node to self which is the parent.
     *
     * @param element is an object used inside of a disjoint set node.
     * @param <G>     element data type
     * @return a reference to the newly created disjoint set node.
     */
    public static <G> DisjointNode<G> make(G element) {
        DisjointNode<G> disjointNode = new DisjointNode<>(element);
        // A node that is its own parent is a root, and find stops there.
        disjointNode.setParent(disjointNode);
        return disjointNode;
    }

    /**
     * Finds the root parent node of the given disjoint node. This operation uses path-compression technique along with disjoint nodes.
     * In this implementation, if the visited node is not located on the root (parent), the node is simply re positioned to the root (parent) of this implementation.
     *
     * @param disjointNode is an object used inside of a disjoint set node.
     * @param <G>          element data type
     * @return a reference to the root node of this disjoint node.
     */
    public static <G> DisjointNode<G> find(DisjointNode<G> disjointNode) {
        // Recursion depth equals the chain length. Each visited node is then pointed straight at
        // the root, so later finds on it take one step.
        if (!disjointNode.getParent().equals(disjointNode)) {
            disjointNode.setParent(find(disjointNode.getParent()));
        }

        return disjointNode.getParent();
    }

    /**
     * Unions the root nodes of two disjoint nodes into a single set. In this implementation, Union by Rank technique is used.
     * The two disjoint nodes are compared to first determine their union rank then nodes are connected according to the rank.
     * if the rank of the first DisjointNode (x) is higher than the rank of the second DisjointNode (y), second DisjointNode (y), is gets connected to the first DisjointNode (x).
     * On the other hand if the rank of second DisjointNode (y) is higher than the rank of the first DisjointNode (x), first DisjointNode (x), is attached to second DisjointNode (y). If the ranks of both DisjointNodes are equal
     * to each other, the second DisjointNode (y) is attached to the first DisjointNode (x) and the rank of the first DisjointNode (x) is incremented.
     *
     * @param x     is an object used inside of a disjoint set node.
     * @param y     is an object used inside of a disjoint set node.
     * @param <G>   element data type
     * @return a reference to the root node of this disjoint node.
     */
    public static <G> DisjointNode<G> union(DisjointNode<G> x, DisjointNode<G> y) {

        // Both finds run first so that the rank comparison is made between roots, and their paths
        // get compressed.
        DisjointNode<G> node0 = find(x);
        DisjointNode<G> node1 = find(y);

        if (node0 == null && node1 == null) {
            return null;
        }
        if (node0 == null) {
            return node1;
        }
        if (node1 == null) {
            return node0;
        }
        // Already one set: nothing is joined and no rank grows.
        if (node0 == node1) {
            return node0;
        }

        // compareTo is used as the rank order described above.
        if (node0.compareTo(node1) < 0) {
            node0.setParent(node1);
            return node1;
        } else if (node0.compareTo(node1) > 0) {
            node1.setParent(node0);
            return node0;
        } else {
            // Equal ranks: y's root goes under x's and x's rank grows by one. Example: joining two
            // fresh nodes yields a root of rank 1.
            node1.setParent(node0);
            node0.increment();
            return node0;
        }
    }
}
