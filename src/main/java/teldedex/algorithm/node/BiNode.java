/*
 * Defines a binary tree node that keeps its data, left and right children, a comparator and a list
 * of duplicate values, with children typed as this interface so implementations can be linked
 * together.
 */
package teldedex.algorithm.node;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public interface BiNode<Q> extends Comparator<Q>, Serializable {

    public Comparator<Q> getComparator();

    public BiNode<Q> getLeft();

    public void setLeft(BiNode<Q> left);

    public BiNode<Q> getRight();

    public void setRight(BiNode<Q> right);

    public Q getData();

    public void setData(Q data);

    public List<Q> getDuplicates();

    public void setDuplicates(List<Q> duplicates);

    public boolean addDuplicate(Q data);

    @Override
    public int compare(Q o1, Q o2);
}
