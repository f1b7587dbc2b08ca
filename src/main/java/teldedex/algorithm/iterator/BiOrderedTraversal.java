package teldedex.algorithm.iterator;

import java.util.ArrayList;
import java.util.List;

import teldedex.algorithm.node.BiNode;

/**
 * Ascending iterator over a BiSearch tree; a null root gives an empty iterator.
 *
 * @param <Q> element type
 */
public class BiOrderedTraversal<Q> extends OrderedTraversal<BiNode<Q>, Q> {

    public BiOrderedTraversal(BiNode<Q> root) {
        super(root);
    }

    @Override
    protected BiNode<Q> left(BiNode<Q> node) {
        return node.getLeft();
    }

    @Override
    protected BiNode<Q> right(BiNode<Q> node) {
        return node.getRight();
    }

    @Override
    protected List<Q> family(BiNode<Q> node) {
        List<Q> list = new ArrayList<>();
        list.add(node.getData());
        if (node.getDuplicates() != null) {
            list.addAll(node.getDuplicates());
        }
        return list;
    }
}
