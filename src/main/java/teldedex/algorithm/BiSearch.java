/*
 * Stores elements in an unbalanced binary search tree ordered by the comparator, where elements
 * that compare equal share one node: the first becomes the node's data and later ones go to its
 * duplicate list. Each public SortedSet or family method calls a protected recursive helper on the
 * root, and when the tree changes it stores the returned subtree back as the root. Exact lookups
 * match by comparator and then by equals over a node's data and duplicates, while family lookups
 * and removals act on whole nodes. Range views copy the tree, prune the copy and wrap it in a new,
 * independent BiSearch.
 */
package teldedex.algorithm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import teldedex.algorithm.iterator.BiOrderedTraversal;
import teldedex.algorithm.node.BiNode;
import teldedex.algorithm.node.BiSearchNode;
import teldedex.commons.Objects;

/**
 * A binary search based sorted set implementation
 *
 * @param <Q> element type
 */
public class BiSearch<Q> implements BiTreeSet<Q>, Serializable {

    private static final long serialVersionUID = 9273273515765231L;

    /**
     * Orders every comparison in the tree; eq, st and gt compare an item against a node's data
     * with it, and add and copy hand it to each new node.
     */
    private final Comparator<Q> comparator;

    /**
     * Top of the tree, null when empty; structural changes return a subtree that is stored back
     * here through setRoot.
     */
    private BiNode<Q> root;

    /**
     * Starts a one-node tree holding item.
     */
    public BiSearch(Comparator<Q> comp, Q item) {
        comparator = comp;
        root = new BiSearchNode<>(comparator, item);
    }

    /**
     * Wraps an existing node graph as it is; the range views use this to return their pruned copy.
     */
    public BiSearch(Comparator<Q> comparator, BiNode<Q> root) {
        this.comparator = comparator;
        this.root = root;
    }

    /**
     * True when the node carries a duplicate list; a null node counts as having none.
     */
    protected boolean hasDuplicates(BiNode<Q> src) {
        return src != null && src.getDuplicates() != null;
    }

    /**
     * Three-way tests of item against the node data; a null item or node makes each test false, so
     * recursion that steps past a leaf falls through every branch.
     */
    protected boolean eq(Q data, BiNode<Q> src) {
        return data != null && src != null && comparator.compare(data, src.getData()) == 0;
    }

    protected boolean st(Q data, BiNode<Q> src) {
        return data != null && src != null && comparator.compare(data, src.getData()) < 0;
    }

    protected boolean gt(Q data, BiNode<Q> src) {
        return data != null && src != null && comparator.compare(data, src.getData()) > 0;
    }

    /**
     * True only when src lies strictly inside: from compares below the node and to above it, e.g.
     * 3 and 7 around a node holding 5.
     */
    protected boolean btw(Q from, Q to, BiNode<Q> src) {
        if (!Objects.isNull(from) && !Objects.isNull(to) && !Objects.isNull(src)) {
            return st(from, src) && gt(to, src);
        } else {
            return false;
        }
    }

    /**
     * le, re and lf test for a missing left child, a missing right child, or both; a null node
     * gives false.
     */
    protected boolean le(BiNode<Q> src) {
        return src != null && src.getLeft() == null;
    }

    protected boolean re(BiNode<Q> src) {
        return src != null && src.getRight() == null;
    }

    protected boolean lf(BiNode<Q> src) {
        return src != null && src.getLeft() == null && src.getRight() == null;
    }

    /**
     * Counts every stored element: one for the node data plus its duplicates, summed over both
     * subtrees. A node 5 with two duplicates and a single child 3 gives 1 + 2 + 1 = 4.
     */
    protected int size(BiNode<Q> src) {
        if (src == null) {
            return 0;
        } else {
            int count = 1;
            if (hasDuplicates(src)) {
                count += src.getDuplicates().size();
            }
            return count + size(src.getLeft()) + size(src.getRight());
        }
    }

    /**
     * Counts nodes only, so equal elements sharing a node count once; the example above gives 2.
     */
    protected int familySize(BiNode<Q> src) {
        return src == null ? 0 : 1 + familySize(src.getLeft()) + familySize(src.getRight());
    }

    /**
     * Number of nodes on the longest root-to-leaf path; an empty tree gives 0 and a single node 1.
     */
    protected int height(BiNode<Q> src) {
        return src == null ? 0 : 1 + Math.max(height(src.getLeft()), height(src.getRight()));
    }

    /**
     * Follows left links to a node with no left child, whose data is the smallest element; maximum
     * mirrors this on the right.
     */
    protected Q minimum(BiNode<Q> src) {
        return le(src) ? src.getData() : minimum(src.getLeft());
    }

    protected Q maximum(BiNode<Q> src) {
        return re(src) ? src.getData() : maximum(src.getRight());
    }

    /**
     * Same walk as minimum and maximum, but returns the node so callers can also read its
     * duplicates.
     */
    protected BiNode<Q> minimumFamily(BiNode<Q> src) {
        return le(src) ? src : minimumFamily(src.getLeft());
    }

    protected BiNode<Q> maximumFamily(BiNode<Q> src) {
        return re(src) ? src : maximumFamily(src.getRight());
    }

    /**
     * Descends by comparator; an equal item is appended to the matching node's duplicates instead
     * of making a node, and a null link becomes a new node. Each level reassigns its child link
     * with the result, which is how a new leaf gets attached.
     */
    @SuppressWarnings("empty-statement")
    protected BiNode<Q> add(BiNode<Q> src, Q item) {
        if (src == null) {
            src = new BiSearchNode<>(comparator, item);
        } else if (eq(item, src)) {
            src.addDuplicate(item);
        } else if (st(item, src)) {
            src.setLeft(add(src.getLeft(), item));
        } else if (gt(item, src)) {
            src.setRight(add(src.getRight(), item));
        }
        return src;
    }

    /**
     * Stores the returned node as root, which is what makes the new node the root when the tree
     * was empty.
     */
    @Override
    public boolean add(Q item) {
        BiNode<Q> subRoot = add(getRoot(), item);
        if (subRoot != null) {
            setRoot(subRoot);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Adds in iteration order and stops at the first add that returns false; elements added before
     * it stay.
     */
    @Override
    public boolean addAll(Collection<? extends Q> collection) {
        boolean isOk = true;
        for (Q each : collection) {
            if (!add(each)) {
                isOk = false;
                break;
            }
        }
        return isOk;
    }

    /**
     * Removes the whole node matching item together with its duplicates; a leaf becomes null and a
     * node with one child is replaced by that child.
     */
    protected BiNode<Q> removeFamily(BiNode<Q> src, Q item) {
        if (eq(item, src)) {
            if (lf(src)) {
                return null;
            } else if (le(src)) {
                return src.getRight();
            } else if (re(src)) {
                return src.getLeft();
            } else {
                // With two children, the smallest node of the right subtree takes the removed
                // node's left subtree as its left side, and the right subtree takes the removed
                // node's place. For 5 with children 3 and 8, removing 5 leaves 8 with 3 on its
                // left.
                BiNode<Q> edge = src.getRight();
                while (!le(edge)) {
                    edge = edge.getLeft();
                }
                edge.setLeft(src.getLeft());
                return src.getRight();
            }
        } else {
            // Not the match: recurse toward item and relink the child so the parent points at the
            // rebuilt subtree; an item that is not found leaves the tree unchanged.
            if (st(item, src)) {
                src.setLeft(removeFamily(src.getLeft(), item));
            } else if (gt(item, src)) {
                src.setRight(removeFamily(src.getRight(), item));
            }
            return src;
        }
    }

    @Override
    public void removeFamily(Q item) {
        setRoot(removeFamily(getRoot(), item));
    }

    @Override
    public void removeAllFamily(Collection<? extends Q> collection) {
        collection.forEach(this::removeFamily);
    }

    @Override
    public boolean remove(Object item) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Finds the node for item by comparator alone, without equals.
     */
    protected BiNode<Q> getFamily(BiNode<Q> src, Q item) {
        if (src == null) {
            return null;
        } else if (st(item, src)) {
            src = getFamily(src.getLeft(), item);
        } else if (gt(item, src)) {
            src = getFamily(src.getRight(), item);
        }
        // After descending, src is the node returned from below or null at a missing link; eq
        // rejects both null and a mismatch.
        return eq(item, src) ? src : null;
    }

    @Override
    public boolean containsFamily(Q item) {
        return getFamily(getRoot(), item) != null;
    }

    @Override
    public boolean containsAllFamily(Collection<Q> collection) {
        for (Q each : collection) {
            if (!(containsFamily(each))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Like getFamily, but the node counts only if item is equal by equals to its data or to one of
     * its duplicates. With a comparator on string length, adding "ab" then "cd" puts "cd" among
     * the duplicates of "ab"; get("cd") returns that node, while get("ef") reaches it but returns
     * null.
     */
    protected BiNode<Q> get(BiNode<Q> src, Q item) {
        if (src == null) {
            return null;
        } else if (st(item, src)) {
            src = get(src.getLeft(), item);
        } else if (gt(item, src)) {
            src = get(src.getRight(), item);
        }
        if (eq(item, src)) {
            if (item.equals(src.getData())) {
                return src;
            } else {
                if (hasDuplicates(src)) {
                    for (Q each : src.getDuplicates()) {
                        if (item.equals(each)) {
                            return src;
                        }
                    }
                    return null;
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Casts unchecked to Q and reports whether get found an equals match.
     */
    @Override
    @SuppressWarnings("unchecked")
    public boolean contains(Object item) {
        return get(getRoot(), (Q) item) != null;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object each : collection) {
            if (!contains(each)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int size() {
        return size(getRoot());
    }

    /**
     * Returns the rightmost node's data followed by its duplicates in a fresh list; firstFamily
     * does the same for the leftmost node.
     */
    @Override
    public Iterator<Q> lastFamily() {
        BiNode<Q> bi = maximumFamily(getRoot());
        List<Q> list = new ArrayList<>();
        list.add(bi.getData());
        if (hasDuplicates(bi)) {
            for (Q each : bi.getDuplicates()) {
                list.add(each);
            }
        }
        return list.iterator();
    }

    @Override
    public Iterator<Q> firstFamily() {
        BiNode<Q> bi = minimumFamily(getRoot());
        List<Q> list = new ArrayList<>();
        list.add(bi.getData());
        if (hasDuplicates(bi)) {
            for (Q each : bi.getDuplicates()) {
                list.add(each);
            }
        }
        return list.iterator();
    }

    /**
     * An empty tree throws NoSuchElementException here before maximum is walked; first does the
     * same on the left.
     */
    @Override
    public Q last() {
        if (getRoot() == null) {
            throw new NoSuchElementException();
        }
        return maximum(getRoot());
    }

    @Override
    public Q first() {
        if (getRoot() == null) {
            throw new NoSuchElementException();
        }
        return minimum(getRoot());
    }

    /**
     * Visits each node before its left and then its right subtree, adding the node data and then
     * its duplicates, so the list is in pre-order rather than sorted order: 5 with children 3 and
     * 8 yields 5, 3, 8.
     */
    protected List<Q> collect(BiNode<Q> src, List<Q> list) {
        if (src == null) {
            return list;
        } else {
            list.add(src.getData());
            if (hasDuplicates(src)) {
                for (Q each : src.getDuplicates()) {
                    list.add(each);
                }
            }
            list = collect(src.getLeft(), list);
            list = collect(src.getRight(), list);
            return list;
        }
    }

    /**
     * Hands traversal to BiOrderedTraversal over the current root, unlike stream, toArray and
     * forEach, which build a collect list.
     */
    @Override
    public Iterator<Q> iterator() {
        return new BiOrderedTraversal<>(getRoot());
    }

    /**
     * Builds a new list on each call, so the stream reflects the tree at this moment and costs a
     * full walk.
     */
    @Override
    public Stream<Q> stream() {
        return collect(root, new ArrayList<>()).stream();
    }

    public BiNode<Q> getRoot() {
        return root;
    }

    public void setRoot(BiNode<Q> root) {
        this.root = root;
    }

    @Override
    public Spliterator<Q> spliterator() {
        return collect(root, new ArrayList<>()).spliterator();
    }

    /**
     * Copies a subtree, duplicate lists included. The views prune a copy, so this tree keeps its
     * nodes.
     */
    protected BiNode<Q> copy(BiNode<Q> src) {
        if (src == null) {
            return null;
        }
        BiNode<Q> node = new BiSearchNode<>(comparator, src.getData());
        if (hasDuplicates(src)) {
            node.setDuplicates(new ArrayList<>(src.getDuplicates()));
        }
        node.setLeft(copy(src.getLeft()));
        node.setRight(copy(src.getRight()));
        return node;
    }

    /**
     * Relinks the given nodes in place. A node before item is replaced by its pruned right
     * subtree. Nodes at or after item keep their right side and have their left side pruned.
     */
    protected BiNode<Q> tailSet(BiNode<Q> src, Q item) {
        if (src == null) {
            return null;
        }
        // src can become null inside the loop. In that case st() and eq() below are false and null
        // is returned.
        while (gt(item, src) && src != null) {
            src = tailSet(src.getRight(), item);
        }
        if (st(item, src) || eq(item, src)) {
            src.setLeft(tailSet(src.getLeft(), item));
        }
        return src;
    }

    /**
     * Copies the whole tree and prunes the copy, so this set is unchanged and the result does not
     * follow later changes. It keeps elements at or above fromElement; for 5 with children 3 and
     * 8, tailSet(4) keeps 5 and 8.
     */
    @Override
    public BiTreeSet<Q> tailSet(Q fromElement) {
        BiNode<Q> bi = copy(getRoot());
        bi = tailSet(bi, fromElement);
        return new BiSearch<>(comparator, bi);
    }

    /**
     * Mirror of tailSet: nodes at or after item are dropped in favour of their pruned left
     * subtree. It relinks the given nodes in the same way.
     */
    protected BiNode<Q> headSet(BiNode<Q> src, Q item) {
        if (src == null) {
            return null;
        }
        // A node at or above item is dropped for its pruned left subtree, and the loop repeats
        // while the new subtree root is still too high.
        while ((eq(item, src) || st(item, src)) && src != null) {
            src = headSet(src.getLeft(), item);
        }
        // The remaining root is below item, so its right side can still hold elements on both
        // sides of item and is pruned in turn.
        if (gt(item, src)) {
            src.setRight(headSet(src.getRight(), item));
        }
        return src;
    }

    @Override
    public BiTreeSet<Q> headSet(Q toElement) {
        BiNode<Q> bi = copy(getRoot());
        bi = headSet(bi, toElement);
        return new BiSearch<>(comparator, bi);
    }

    /**
     * Keeps nodes from `from` inclusive to `to` exclusive. A node at or above `to` is replaced by
     * its left result and one below `from` by its right result. It relinks the given nodes.
     */
    protected BiNode<Q> subSet(BiNode<Q> src, Q from, Q to) {
        if (src == null) {
            return null;
        } else if (st(to, src) || eq(to, src)) {
            return subSet(src.getLeft(), from, to);
        } else if (gt(from, src)) {
            return subSet(src.getRight(), from, to);
        } else {
            // A node inside the range stays and both sides are pruned; range 4 to 8 over 5 with
            // children 3 and 8 keeps only 5.
            src.setLeft(subSet(src.getLeft(), from, to));
            src.setRight(subSet(src.getRight(), from, to));
            return src;
        }
    }

    /**
     * Copies and then prunes as tailSet does, so the result is an independent set.
     */
    @Override
    public BiTreeSet<Q> subSet(Q fromElement, Q toElement) {
        BiNode<Q> bi = copy(getRoot());
        bi = subSet(bi, fromElement, toElement);
        return new BiSearch<>(comparator, bi);
    }

    @Override
    public Comparator<? super Q> comparator() {
        return comparator;
    }

    /**
     * Drops the root, releasing the whole tree.
     */
    @Override
    public void clear() {
        setRoot(null);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    @SuppressWarnings("SuspiciousToArrayCall")
    public <T> T[] toArray(T[] a) {
        return collect(root, new ArrayList<>()).toArray(a);
    }

    @Override
    public Object[] toArray() {
        return collect(root, new ArrayList<>()).toArray();
    }

    /**
     * Walks the whole tree through size rather than checking the root.
     */
    @Override
    public boolean isEmpty() {
        return size() == 0;
    }

    @Override
    public Stream<Q> parallelStream() {
        return collect(root, new ArrayList<>()).parallelStream();
    }

    @Override
    public boolean removeIf(Predicate<? super Q> filter) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Runs the action over the pre-order collect list, not in the order of iterator.
     */
    @Override
    public void forEach(Consumer<? super Q> action) {
        stream().forEach(action);
    }
}
