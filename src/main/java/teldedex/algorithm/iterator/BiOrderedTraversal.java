package teldedex.algorithm.iterator;

import teldedex.algorithm.node.BiNode;

/**
 * Ascending iterator over a BiSearch tree, each node's data followed by its duplicates; a null
 * root gives an empty iterator.
 *
 * @param <Q> element type
 */
public class BiOrderedTraversal<Q> extends OrderedTraversal<BiNode<Q>, Q> {

    public BiOrderedTraversal(BiNode<Q> root) {
        super(root, BiNode::getLeft, BiNode::getRight, BiNode::getData, BiNode::getDuplicates);
    }
}
