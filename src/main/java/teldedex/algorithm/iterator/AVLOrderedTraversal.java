package teldedex.algorithm.iterator;

import teldedex.algorithm.node.AVLNode;

/**
 * Ascending iterator over an AVLSearch tree, each node's data followed by its duplicates; a null
 * root gives an empty iterator.
 *
 * @param <Q> element type
 */
public class AVLOrderedTraversal<Q> extends OrderedTraversal<AVLNode<Q>, Q> {

    public AVLOrderedTraversal(AVLNode<Q> root) {
        super(root, AVLNode::getLeft, AVLNode::getRight, AVLNode::getData, AVLNode::getDuplicates);
    }
}
