/*
 * Walks a KD tree depth-first with an explicit stack and hands out each node's coordinate. Nothing
 * is gathered ahead, so each call pops one node and pushes its children.
 */
package teldedex.algorithm.iterator;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Enumeration;
import java.util.NoSuchElementException;

import teldedex.algorithm.GeoPoint;
import teldedex.algorithm.node.KDNode2;
import teldedex.commons.Objects;

/**
 * Enumerates the coordinate of every node of a KD tree, in pre-order; a null root gives an empty
 * enumeration.
 */
public class KDEnumerator implements Enumeration<GeoPoint> {

    private final Deque<KDNode2> stack = new ArrayDeque<>();

    public KDEnumerator(KDNode2 root) {
        if (Objects.nonNull(root)) {
            stack.push(root);
        }
    }

    @Override
    public boolean hasMoreElements() {
        return !stack.isEmpty();
    }

    @Override
    public GeoPoint nextElement() {
        if (stack.isEmpty()) {
            // Called after the last node was handed out.
            throw new NoSuchElementException("NoSuchElementException");
        }
        KDNode2 node = stack.pop();
        // The right child goes on first so the left one is popped next, giving node, left subtree,
        // then right subtree.
        if (!node.isRightEmpty()) {
            stack.push(node.getRight());
        }
        if (!node.isLeftEmpty()) {
            stack.push(node.getLeft());
        }
        return node.getCoordinate();
    }
}
