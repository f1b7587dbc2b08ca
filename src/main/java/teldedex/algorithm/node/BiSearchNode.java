package teldedex.algorithm.node;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * A binary node with no parent link. It adds a height value to what BiNode requires.
 */
public class BiSearchNode<Q> implements BiNode<Q> {

    private final Comparator<Q> comparator;
    private BiNode<Q> left;
    private BiNode<Q> right;
    private int height;
    private Q data;
    private List<Q> duplicates;

    /**
     * A node starts empty, with no children, height 0, null data and no duplicate list until the
     * first addDuplicate.
     */
    public BiSearchNode(Comparator<Q> comp) {
        this.comparator = comp;
        this.left = null;
        this.right = null;
        this.height = 0;
        this.data = null;
        this.duplicates = null;
    }

    public BiSearchNode(Comparator<Q> comp, Q data) {
        this(comp);
        this.data = data;
    }

    @Override
    public int compare(Q o1, Q o2) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean addDuplicate(Q src) {
        if (src == null) {
            return false;
        }
        if (getDuplicates() == null) {
            this.duplicates = new ArrayList<>();
        }
        return getDuplicates().add(src);
    }

    /**
     * Gets the BiNode right value
     *
     * @return right value
     */
    @Override
    public BiNode<Q> getRight() {
        return right;
    }

    /**
     * Sets the BiNode right value
     *
     * @param right value to assign
     */
    @Override
    public void setRight(BiNode<Q> right) {
        this.right = right;
    }

    /**
     * Gets the BiNode left value
     *
     * @return left value
     */
    @Override
    public BiNode<Q> getLeft() {
        return left;
    }

    /**
     * Sets the BiNode left value
     *
     * @param left value to assign
     */
    @Override
    public void setLeft(BiNode<Q> left) {
        this.left = left;
    }

    /**
     * Gets the BiNode height value
     *
     * @return BiNode height value
     */
    public int getHeight() {
        return height;
    }

    /**
     * Sets the BiNode height value
     *
     * @param height value to assign
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Gets the BiNode data value
     *
     * @return BiNode data value
     */
    @Override
    public Q getData() {
        return data;
    }

    /**
     * Sets the BiNode data value
     *
     * @param data value to assign
     */
    @Override
    public void setData(Q data) {
        this.data = data;
    }

    /**
     * Gets the BiNode duplicate list value
     *
     * @return BiNode duplicate list value
     */
    @Override
    public List<Q> getDuplicates() {
        return duplicates;
    }

    /**
     * Sets the BiNode duplicate list value
     *
     * @param duplicates value to assign
     */
    @Override
    public void setDuplicates(List<Q> duplicates) {
        this.duplicates = duplicates;
    }

    /**
     * Gets the BiNode comparator value
     *
     * @return BiNode comparator value
     */
    @Override
    public Comparator<Q> getComparator() {
        return comparator;
    }

    /**
     * The comparator is left out of the hash. equals ignores it too, so the two stay consistent.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 59 * hash + Objects.hashCode(this.left);
        hash = 59 * hash + Objects.hashCode(this.right);
        hash = 59 * hash + this.height;
        hash = 59 * hash + Objects.hashCode(this.data);
        hash = 59 * hash + Objects.hashCode(this.duplicates);
        return hash;
    }

    /**
     * Children are compared through their own equals, so two nodes match only when their whole
     * subtrees match.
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
        final BiSearchNode<?> other = (BiSearchNode<?>) obj;
        if (this.height != other.height) {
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
