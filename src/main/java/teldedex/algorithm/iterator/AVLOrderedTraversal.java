package teldedex.algorithm.iterator;

import java.util.ArrayList;
import java.util.List;

import teldedex.algorithm.node.AVLNode;

/**
 * Ascending iterator over an AVLSearch tree; a null root gives an empty iterator.
 *
 * @param <Q> element type
 */
public class AVLOrderedTraversal<Q> extends OrderedTraversal<AVLNode<Q>, Q> {

    public AVLOrderedTraversal(AVLNode<Q> root) {
        super(root);
    }

    @Override
    protected AVLNode<Q> left(AVLNode<Q> node) {
        return node.getLeft();
    }

    @Override
    protected AVLNode<Q> right(AVLNode<Q> node) {
        return node.getRight();
    }

    @Override
    protected List<Q> family(AVLNode<Q> node) {
        List<Q> list = new ArrayList<>();
        list.add(node.getData());
        if (node.hasDuplicates()) {
            list.addAll(node.getDuplicates());
        }
        return list;
    }
}
