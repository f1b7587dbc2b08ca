package teldedex.algorithm.iterator;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * In-order walk of a binary tree with an explicit stack: each node's family (its data, then its
 * duplicates) in ascending order of the nodes.
 *
 * @param <N> node type
 * @param <Q> element type
 */
abstract class OrderedTraversal<N, Q> implements Iterator<Q> {

    private final Deque<N> stack = new ArrayDeque<>();
    private Iterator<Q> family = Collections.emptyIterator();

    OrderedTraversal(N root) {
        pushLeft(root);
    }

    protected abstract N left(N node);

    protected abstract N right(N node);

    /**
     * The node's data followed by its duplicates.
     */
    protected abstract List<Q> family(N node);

    private void pushLeft(N node) {
        for (N each = node; each != null; each = left(each)) {
            stack.push(each);
        }
    }

    @Override
    public boolean hasNext() {
        return family.hasNext() || !stack.isEmpty();
    }

    @Override
    public Q next() {
        if (!family.hasNext()) {
            if (stack.isEmpty()) {
                throw new NoSuchElementException();
            }
            N node = stack.pop();
            pushLeft(right(node));
            family = family(node).iterator();
        }
        return family.next();
    }
}
