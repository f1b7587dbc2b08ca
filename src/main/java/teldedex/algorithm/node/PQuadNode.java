/*
 * Node of a point quadtree over a geographic area: each node covers a Quadrant and, as a CELL, may
 * hold one GeoPoint. Calling split turns the node into a CELL_GROUP with four new child nodes,
 * each built from this quadrant's center and one of its corners and pointing back to this node as
 * parent. The quadrant must be set before split is called. Split clears the node's own point, so a
 * caller that keeps the point has to insert it again into the matching child.
 */
package teldedex.algorithm.node;

import java.io.Serializable;

import teldedex.algorithm.GeoPoint;
import teldedex.algorithm.Quadrant;
import teldedex.commons.Objects;

public class PQuadNode implements Serializable {

    /**
     * CELL marks a node that can hold a point; CELL_GROUP marks one that split has divided into
     * four children.
     */
    public enum TypeEnum {
        CELL, CELL_GROUP
    }

    private Quadrant quadrant;
    private GeoPoint coordinate;
    private PQuadNode parent;
    private TypeEnum typeEnum = TypeEnum.CELL;
    private PQuadNode southWestNode;
    private PQuadNode northEastNode;
    private PQuadNode northWestNode;
    private PQuadNode southEastNode;

    /**
     * Leaves quadrant null, so split on such a node throws NullPointerException until setQuadrant
     * is called.
     */
    public PQuadNode() {
    }

    public PQuadNode(GeoPoint coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * Any children already present are replaced without a check, and the four new children start
     * as empty CELLs with no coordinate.
     */
    public void split() {
        setNorthEastNode(new PQuadNode());
        // The child's Quadrant is built from the parent's center and its north-east corner; the
        // other three children follow the same pattern with their own corners.
        getNorthEastNode().setQuadrant(new Quadrant(getQuadrant().getCenter(), getQuadrant().getNe()));
        getNorthEastNode().setParent(this);

        setSouthEastNode(new PQuadNode());
        getSouthEastNode().setQuadrant(new Quadrant(getQuadrant().getCenter(), getQuadrant().getSe()));
        getSouthEastNode().setParent(this);

        setSouthWestNode(new PQuadNode());
        getSouthWestNode().setQuadrant(new Quadrant(getQuadrant().getCenter(), getQuadrant().getSw()));
        getSouthWestNode().setParent(this);

        setNorthWestNode(new PQuadNode());
        getNorthWestNode().setQuadrant(new Quadrant(getQuadrant().getCenter(), getQuadrant().getNw()));
        getNorthWestNode().setParent(this);

        // The point is dropped only after the children exist; from here on the node holds no point
        // and counts as a group.
        setCoordinate(null);
        setTypeEnum(TypeEnum.CELL_GROUP);
    }

    public boolean isNorthWestEmpty() {
        return Objects.isNull(getNorthWestNode());
    }

    public boolean isNorthEastEmpty() {
        return Objects.isNull(getNorthEastNode());
    }

    public boolean isSouthEastEmpty() {
        return Objects.isNull(getSouthEastNode());
    }

    public boolean isSouthWestEmpty() {
        return Objects.isNull(getSouthWestNode());
    }

    /**
     * True only when all four children are null; split sets all four, so a split node is never a
     * leaf. The typeEnum field is not consulted.
     */
    public boolean isLeaf() {
        return isNorthWestEmpty() && isNorthEastEmpty() && isSouthEastEmpty() && isSouthWestEmpty();
    }

    /**
     * Nodes built by split always get a parent, so a null parent marks a node created directly,
     * such as a root.
     */
    public boolean isOrphan() {
        return Objects.isNull(getParent());
    }

    public Quadrant getQuadrant() {
        return quadrant;
    }

    public void setQuadrant(Quadrant quadrant) {
        this.quadrant = quadrant;
    }

    public GeoPoint getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(GeoPoint coordinate) {
        this.coordinate = coordinate;
    }

    public PQuadNode getParent() {
        return parent;
    }

    public void setParent(PQuadNode parent) {
        this.parent = parent;
    }

    public TypeEnum getTypeEnum() {
        return typeEnum;
    }

    public void setTypeEnum(TypeEnum typeEnum) {
        this.typeEnum = typeEnum;
    }

    public PQuadNode getSouthWestNode() {
        return southWestNode;
    }

    public void setSouthWestNode(PQuadNode southWestNode) {
        this.southWestNode = southWestNode;
    }

    public PQuadNode getNorthEastNode() {
        return northEastNode;
    }

    public void setNorthEastNode(PQuadNode northEastNode) {
        this.northEastNode = northEastNode;
    }

    public PQuadNode getNorthWestNode() {
        return northWestNode;
    }

    public void setNorthWestNode(PQuadNode northWestNode) {
        this.northWestNode = northWestNode;
    }

    public PQuadNode getSouthEastNode() {
        return southEastNode;
    }

    public void setSouthEastNode(PQuadNode southEastNode) {
        this.southEastNode = southEastNode;
    }

    /**
     * java.util.Objects is written out in full because teldedex.commons.Objects is imported. The
     * hash covers the quadrant, coordinate, the parent's quadrant, type and all four children. Only
     * the children are followed, so the walk ends at the leaves.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 11 * hash + java.util.Objects.hashCode(this.quadrant);
        hash = 11 * hash + java.util.Objects.hashCode(this.coordinate);
        // Only the parent's quadrant is hashed, since hashing the parent node would hash its
        // children, this node among them, without end.
        hash = 11 * hash + java.util.Objects.hashCode(Objects.isNull(this.parent) ? null : this.parent.quadrant);
        hash = 11 * hash + java.util.Objects.hashCode(this.typeEnum);
        hash = 11 * hash + java.util.Objects.hashCode(this.southWestNode);
        hash = 11 * hash + java.util.Objects.hashCode(this.northEastNode);
        hash = 11 * hash + java.util.Objects.hashCode(this.northWestNode);
        hash = 11 * hash + java.util.Objects.hashCode(this.southEastNode);
        return hash;
    }

    /**
     * Nodes are equal only when every field matches: the parents by their quadrant, and all four
     * children through their own equals.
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
        final PQuadNode other = (PQuadNode) obj;
        if (!java.util.Objects.equals(this.quadrant, other.quadrant)) {
            return false;
        }
        if (!java.util.Objects.equals(this.coordinate, other.coordinate)) {
            return false;
        }
        if (!java.util.Objects.equals(Objects.isNull(this.parent) ? null : this.parent.quadrant,
                Objects.isNull(other.parent) ? null : other.parent.quadrant)) {
            return false;
        }
        // Enum constants are singletons, so identity comparison is enough.
        if (this.typeEnum != other.typeEnum) {
            return false;
        }
        if (!java.util.Objects.equals(this.southWestNode, other.southWestNode)) {
            return false;
        }
        if (!java.util.Objects.equals(this.northEastNode, other.northEastNode)) {
            return false;
        }
        if (!java.util.Objects.equals(this.northWestNode, other.northWestNode)) {
            return false;
        }
        if (!java.util.Objects.equals(this.southEastNode, other.southEastNode)) {
            return false;
        }
        return true;
    }

}
