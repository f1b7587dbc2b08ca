/*
 * Node of a binary tree of GeoPoint coordinates, linked to its left child, right child and parent
 * and carrying an integer height. The tree is built outside this class. The setters only assign
 * fields, so attaching a child takes both a setLeft or setRight call on the parent and a setParent
 * call on the child.
 */
package teldedex.algorithm.node;

import java.io.Serializable;

import teldedex.algorithm.GeoPoint;
import teldedex.commons.Objects;

public class KDNode2 implements Serializable {

    private KDNode2 left = null;
    private KDNode2 right = null;
    private KDNode2 parent = null;
    private GeoPoint coordinate;
    /**
     * Stays 0 when the one-argument constructor is used.
     */
    private int height = 0;

    public KDNode2(GeoPoint object, int height) {
        this.coordinate = object;
        this.height = height;
    }

    public KDNode2(GeoPoint object) {
        this.coordinate = object;
    }

    public boolean isLeftEmpty() {
        return Objects.isNull(left);
    }

    public boolean isRightEmpty() {
        return Objects.isNull(right);
    }

    public boolean isParentEmpty() {
        return Objects.isNull(parent);
    }

    /**
     * Looks only at the children, so a root with no children is also a leaf.
     */
    public boolean isLeaf() {
        return isLeftEmpty() && isRightEmpty();
    }

    public KDNode2 getLeft() {
        return left;
    }

    public void setLeft(KDNode2 left) {
        this.left = left;
    }

    public KDNode2 getRight() {
        return right;
    }

    public void setRight(KDNode2 right) {
        this.right = right;
    }

    public KDNode2 getParent() {
        return parent;
    }

    public void setParent(KDNode2 parent) {
        this.parent = parent;
    }

    public GeoPoint getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(GeoPoint coordinate) {
        this.coordinate = coordinate;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * teldedex.commons.Objects is imported here, so java.util.Objects is written out in full. The
     * hash covers both children, the parent's coordinate, the coordinate and the height. Only the
     * children are followed, so the walk ends at the leaves.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 37 * hash + java.util.Objects.hashCode(this.left);
        hash = 37 * hash + java.util.Objects.hashCode(this.right);
        // The parent is reduced to its coordinate because hashing the parent node would hash its
        // children, this node among them, and never stop.
        hash = 37 * hash + java.util.Objects.hashCode(Objects.isNull(this.parent) ? null : this.parent.coordinate);
        hash = 37 * hash + java.util.Objects.hashCode(this.coordinate);
        hash = 37 * hash + this.height;
        return hash;
    }

    /**
     * Nodes are equal only when height, coordinate, the parent's coordinate and both children all
     * match, with the children compared through their own equals.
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
        final KDNode2 other = (KDNode2) obj;
        // The cheap height check runs first, since the child comparisons below walk entire
        // subtrees.
        if (this.height != other.height) {
            return false;
        }
        if (!java.util.Objects.equals(this.left, other.left)) {
            return false;
        }
        if (!java.util.Objects.equals(this.right, other.right)) {
            return false;
        }
        // The parent is compared by coordinate alone, because calling the parent's equals would
        // come back down to this node.
        if (!java.util.Objects.equals(Objects.isNull(this.parent) ? null : this.parent.coordinate,
                Objects.isNull(other.parent) ? null : other.parent.coordinate)) {
            return false;
        }
        if (!java.util.Objects.equals(this.coordinate, other.coordinate)) {
            return false;
        }
        return true;
    }

}
