package teldedex.algorithm.iterator;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Function;
import java.util.function.UnaryOperator;

/**
 * In-order walk of a binary tree with an explicit stack: each node's family (its data, then its
 * duplicates) in ascending order of the nodes. A null root gives an empty iterator.
 *
 * @param <N> node type
 * @param <Q> element type
 */
class OrderedTraversal<N, Q> implements Iterator<Q> {

    private final Deque<N> stack = new ArrayDeque<>();
    private final UnaryOperator<N> left;
    private final UnaryOperator<N> right;
    private final Function<N, Q> data;
    private final Function<N, List<Q>> duplicates;
    private Iterator<Q> family = Collections.emptyIterator();

    OrderedTraversal(N root, UnaryOperator<N> left, UnaryOperator<N> right, Function<N, Q> data,
            Function<N, List<Q>> duplicates) {
        this.left = left;
        this.right = right;
        this.data = data;
        this.duplicates = duplicates;
        pushLeft(root);
    }

    private void pushLeft(N node) {
        for (N each = node; each != null; each = left.apply(each)) {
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
            pushLeft(right.apply(node));
            List<Q> list = new ArrayList<>();
            list.add(data.apply(node));
            List<Q> nodeDuplicates = duplicates.apply(node);
            if (nodeDuplicates != null) {
                list.addAll(nodeDuplicates);
            }
            family = list.iterator();
        }
        return family.next();
    }
}
