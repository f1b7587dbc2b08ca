package teldedex.algorithm.node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * A tree node holding one value, its parent and child links, height and balance, and a list for
 * extra values kept alongside data. Its compare delegates to the supplied comparator.
 */
public class AVLNode<Q> implements Comparator<Q>, Serializable {

    private final Comparator<Q> comparator;

    /**
     * The AVL parent node
     */
    private AVLNode<Q> parent;

    /**
     * The AVL children.
     */
    private AVLNode<Q> left;

    /**
     * The AVL children.
     */
    private AVLNode<Q> right;

    /**
     * The AVL data
     */
    private Q data;

    /**
     * The AVL height of this node.
     */
    private int height;

    /**
     * The AVL balance value.
     */
    private int balance;

    /**
     * The AVL value duplicate list.
     */
    private List<Q> duplicates;

    /**
     * Children, height, balance and the duplicate list are left at their defaults: null, 0, 0 and
     * null.
     */
    public AVLNode(Comparator<Q> comp, AVLNode<Q> parent, Q data) {
        this.comparator = comp;
        this.parent = parent;
        this.data = data;
    }

    /**
     * The parent is null, as for a root.
     */
    public AVLNode(Comparator<Q> comp, Q data) {
        this(comp, null, data);
    }

    /**
     * False both when the list was never created and when it is empty, so callers need no null
     * check.
     */
    public boolean hasDuplicates() {
        return Objects.nonNull(this.duplicates) && !this.duplicates.isEmpty();
    }

    /**
     * The list is created on first use, and null values are not refused here. ArrayList.add always
     * returns true.
     */
    public boolean addDuplicate(Q data) {
        if (teldedex.commons.Objects.isNull(this.duplicates)) {
            this.duplicates = new ArrayList<>();
        }
        return this.duplicates.add(data);
    }

    @Override
    public int compare(Q o1, Q o2) {
        // A null comparator makes every comparison throw NullPointerException.
        return this.comparator.compare(o1, o2);
    }

    /**
     * Gets the AVL parent value
     *
     * @return parent value
     */
    public AVLNode<Q> getParent() {
        return parent;
    }

    /**
     * Sets the AVL parent value
     *
     * @param parent value to assign
     */
    public void setParent(AVLNode<Q> parent) {
        this.parent = parent;
    }

    /**
     * Gets the AVL left value
     *
     * @return left value
     */
    public AVLNode<Q> getLeft() {
        return left;
    }

    /**
     * Sets the AVL left value
     *
     * @param left value to assign
     */
    public void setLeft(AVLNode<Q> left) {
        this.left = left;
    }

    /**
     * Gets the AVL right value
     *
     * @return right value
     */
    public AVLNode<Q> getRight() {
        return right;
    }

    /**
     * Sets the AVL right value
     *
     * @param right value to assign
     */
    public void setRight(AVLNode<Q> right) {
        this.right = right;
    }

    /**
     * Gets the AVL data value
     *
     * @return AVL data value
     */
    public Q getData() {
        return data;
    }

    /**
     * Sets the AVL data value
     *
     * @param data value to assign
     */
    public void setData(Q data) {
        this.data = data;
    }

    /**
     * Gets the AVL height value
     *
     * @return AVL height value
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the AVL height value
     *
     * @param height value to assign
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Gets the AVL balance value
     *
     * @return AVL balance value
     */
    public int getBalance() {
        return balance;
    }

    /**
     * Sets the AVL balance value
     *
     * @param balance value to assign
     */
    public void setBalance(int balance) {
        this.balance = balance;
    }

    /**
     * Gets the AVL duplicate list value
     *
     * @return AVL duplicate list value
     */
    public List<Q> getDuplicates() {
        // Null until the first addDuplicate; this returns the stored list itself, so changes to it
        // change the node.
        return duplicates;
    }

    /**
     * Sets the AVL duplicate list value
     *
     * @param duplicates value to assign
     */
    public void setDuplicates(List<Q> duplicates) {
        this.duplicates = duplicates;
    }

    /**
     * The hash covers the comparator, the parent's data, the child nodes, data, height, balance and
     * duplicates. Only the children are followed, so the walk ends at the leaves.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 71 * hash + Objects.hashCode(this.comparator);
        hash = 71 * hash + Objects.hashCode(Objects.isNull(this.parent) ? null : this.parent.data);
        hash = 71 * hash + Objects.hashCode(this.left);
        hash = 71 * hash + Objects.hashCode(this.right);
        hash = 71 * hash + Objects.hashCode(this.data);
        hash = 71 * hash + this.height;
        hash = 71 * hash + this.balance;
        hash = 71 * hash + Objects.hashCode(this.duplicates);
        return hash;
    }

    /**
     * Nodes are equal only when every field matches: the parents by their data, and the children
     * through their own equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AVLNode<?> other = (AVLNode<?>) obj;
        if (this.height != other.height) {
            return false;
        }
        if (this.balance != other.balance) {
            return false;
        }
        if (!Objects.equals(this.comparator, other.comparator)) {
            return false;
        }
        if (!Objects.equals(Objects.isNull(this.parent) ? null : this.parent.data,
                Objects.isNull(other.parent) ? null : other.parent.data)) {
            return false;
        }
        if (!Objects.equals(this.left, other.left)) {
            return false;
        }
        if (!Objects.equals(this.right, other.right)) {
            return false;
        }
        if (!Objects.equals(this.data, other.data)) {
            return false;
        }
        if (!Objects.equals(this.duplicates, other.duplicates)) {
            return false;
        }
        return true;
    }

}
