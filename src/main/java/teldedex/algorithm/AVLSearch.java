/*
 * Keeps a sorted set in an AVL tree ordered by a comparator. Elements that compare equal form a
 * family in one node: the first is the node's data and later ones go to its duplicate list. Adding
 * descends by comparison, attaches a leaf and rebalances up to the root, and removal works on
 * whole families. Range views copy the tree, prune the copy and copy the result again. size,
 * toArray, stream and forEach all walk the tree through collect.
 */
package teldedex.algorithm;

import static teldedex.commons.Objects.isNull;
import static teldedex.commons.Objects.nonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.SortedSet;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

import teldedex.algorithm.iterator.AVLOrderedTraversal;
import teldedex.algorithm.node.AVLNode;
import teldedex.commons.Objects;

public class AVLSearch<Q> implements BiTreeSet<Q>{
    private final Comparator<Q> comparator;
    /**
     * Null while the set is empty; rebalance reassigns it whenever the topmost node changes.
     */
    private AVLNode<Q> root;
    public AVLSearch(Comparator<Q> comparator){
        this.comparator = comparator;
    }
    
    public AVLSearch(Comparator<Q> comparator, AVLNode<Q> root){
        this(comparator);
        this.root = root;
    }
    
    public AVLSearch(Comparator<Q> comparator, Q data){
        this(comparator, new AVLNode<>(comparator, data));
    }
    
    @Override
    public boolean add(Q data) {
        if(isNull(getRoot())){
            setRoot(new AVLNode<>(getComparator(), null, data));
            return true;
        }else{
            AVLNode<Q> reference = getRoot();
            AVLNode<Q> parent; 
            // Remembers the direction of the last step, so the new leaf is attached on the side
            // where the descent ran out.
            boolean lefty;
            do{
                // An element that compares equal joins the existing node's family, and the result
                // of addDuplicate is returned with no rebalancing. Example: adding 5 under root 3
                // whose right child is 7 goes right at 3, left at 7, and becomes 7's left child.
                if(eq(data, reference))return reference.addDuplicate(data);
                parent = reference;
                lefty = st(data, reference);
                reference = lefty?reference.getLeft():reference.getRight();
            }while(!isNull(reference));
            if(lefty){
                parent.setLeft(new AVLNode<>(getComparator(), parent, data));
            }else{
                parent.setRight(new AVLNode<>(getComparator(), parent, data));
            }
            // Starts at the new leaf's parent, since only its ancestors can change height.
            rebalance(parent);
        }
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends Q> collection) {
        for(Q each : collection){
            // Stops at the first element that is refused; elements added before it stay in the
            // tree.
            if(!add(each))return false;
        }
        return true;
    }
    protected boolean contains(AVLNode<Q> src, Q data){
        if(isNull(src)) return false;
        // A comparator match finds the family, but membership also needs equals on the head or on
        // a duplicate. If neither matches, st and gt are both false and the search ends with
        // false. A null element fails all three tests, so it returns false.
        if(eq(data, src)){
            if(data.equals(src.getData())){
                return true;
            }else{
                if(src.hasDuplicates()){
                    for(Q each:src.getDuplicates()){
                        if(data.equals(each)) return true;
                    }
                }
            }
        }
        if(st(data, src)){
            //left
            return contains(src.getLeft(), data);
        }else if(gt(data, src)){
            //right
            return contains(src.getRight(), data);
        }
        return false;
    }
    
    @Override
    public boolean contains(Object object) {
        // The cast is unchecked, so an object of another type reaches the comparator as is.
        return contains(getRoot(), (Q)object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        for(Object each : collection){
            if(!contains(each))return false;
        }
        return true;
    }
    
    protected boolean containsFamily(AVLNode<Q> src, Q data){
        if(isNull(src)) return false;
        // Unlike contains, comparator equality alone counts here; equals is not consulted.
        if(eq(data, src)) return true;
        if(st(data, src)){
            //left
            return containsFamily(src.getLeft(), data);
        }else if(gt(data, src)){
            //right
            return containsFamily(src.getRight(), data);
        }
        return false;
    }

    @Override
    public boolean containsFamily(Q object) {
        return containsFamily(getRoot(), object);
    }

    @Override
    public boolean containsAllFamily(Collection<Q> collection) {
        for(Q each : collection){
            if(!containsFamily(each))return false;
        }
        return true;
    }
    
    @Override
    public void removeFamily(Q object){
        if(isNull(getRoot())) return;
        AVLNode<Q> child = getRoot();
        while(nonNull(child)){
            AVLNode<Q> node = child;
            // The next child is taken from the node before _removeFamily runs, because that call
            // may overwrite the node's data and links.
            child = gt(object, node.getData())?node.getRight():node.getLeft();
            if(eq(object, node)){
                _removeFamily(node);
            }
        }
    }

    @Override
    public void removeAllFamily(Collection<? extends Q> collection) {
        for(Q each : collection){
            removeFamily(each);
        }
    }

    @Override
    public boolean removeIf(Predicate<? super Q> filter) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean remove(Object object) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
    /**
     * A leaf is unlinked from its parent (or empties the tree if it is the root) and rebalancing
     * starts at that parent. Otherwise the node takes the family of its in-order predecessor (or
     * successor when there is no left child), and that node is removed instead. This repeats until
     * a leaf goes.
     */
    protected void _removeFamily(AVLNode<Q> node){
        if(lf(node)){
            if(Objects.isNull(node.getParent())){
                if(getRoot().equals(node)){
                    setRoot(null);
                }
            }else{
                AVLNode<Q> parent = node.getParent();
                if(eq(parent.getLeft(), node)){
                    parent.setLeft(null);
                }else{
                    parent.setRight(null);
                }
                rebalance(parent);
            }
        }else if(nonNull(node.getLeft())){
            AVLNode<Q> child = node.getLeft();
                // The rightmost node of the left subtree is the in-order predecessor.
                while(!re(child)){
                    child = child.getRight();
                }
            // Both the data and the duplicate list are moved, so the whole family takes the node's
            // place.
            node.setData(child.getData());
            node.setDuplicates(child.getDuplicates());
            _removeFamily(child);
        }else{
            AVLNode<Q> child = node.getRight();
            while(!le(child)){
                    child = child.getLeft();
            }
            node.setData(child.getData());
            node.setDuplicates(child.getDuplicates());
            _removeFamily(child);
        }
    }
    
    /**
     * Balance is the right height minus the left height, so -2 means left-heavy and 2 means
     * right-heavy. A same-side grandchild subtree at least as tall calls for a single rotation;
     * otherwise a double rotation is needed. The walk goes up through parents, and the node with
     * no parent becomes root, which keeps root correct after a rotation at the top.
     */
    protected void rebalance(AVLNode<Q> node) {
        setBalance(Arrays.asList(node));
        if(node.getBalance() == -2) {
           if(height(node.getLeft().getLeft()) >= height(node.getLeft().getRight())) {
              node = rotateRight(node); 
           } else {
              node = rotateLeftThenRight(node);
           }
        } else if(node.getBalance() == 2) {
           if(height(node.getRight().getRight()) >= height(node.getRight().getLeft())) {
              node = rotateLeft(node);
           } else {
              node = rotateRightThenLeft(node);
           }
        }
        if(nonNull(node.getParent())) {
           rebalance(node.getParent());
        } else {
           setRoot(node);
        }
    }
    
    protected AVLNode<Q> rotateLeft(AVLNode<Q> node){
        // The right child takes node's place, and its left subtree becomes node's right subtree.
        AVLNode<Q> reference = node.getRight();
        reference.setParent(node.getParent());
        node.setRight(reference.getLeft());
        if(nonNull(node.getRight())){
            node.getRight().setParent(node);
        }
        reference.setLeft(node);
        node.setParent(reference);
        // The old parent is pointed at reference in whichever slot held node.
        if(nonNull(reference.getParent())){
            if(isNull(reference.getParent().getRight())){
                reference.getParent().setLeft(reference);
            }else if(reference.getParent().getRight().equals(node)){
                reference.getParent().setRight(reference);
            }else{
                reference.getParent().setLeft(reference);
            }
        }
        // node is now reference's child, so its height must be recomputed first; setBalance reads
        // the children's stored heights.
        setBalance(Arrays.asList(node, reference));
        return reference;
     }

     protected AVLNode<Q> rotateRight(AVLNode<Q> node){
        AVLNode<Q> reference = node.getLeft();
        reference.setParent(node.getParent());
        node.setLeft(reference.getRight());
        if(nonNull(node.getLeft())){
            node.getLeft().setParent(node);
        }
        reference.setRight(node);
        node.setParent(reference);
        if(nonNull(reference.getParent())){
            if(isNull(reference.getParent().getRight())){
                reference.getParent().setLeft(reference);
            }else if(reference.getParent().getRight().equals(node)){
                reference.getParent().setRight(reference);
            }else{
                reference.getParent().setLeft(reference);
            }
        }
        setBalance(Arrays.asList(node, reference));
        return reference;
     }

     protected AVLNode<Q> rotateLeftThenRight(AVLNode<Q> node){
        // Rotating the left child left turns a left-right shape into a left-left one, which a
        // single right rotation then fixes.
        node.setLeft(rotateLeft(node.getLeft()));
        return rotateRight(node);
     }

     protected AVLNode<Q> rotateRightThenLeft(AVLNode<Q> node){
        node.setRight(rotateRight(node.getRight()));
        return rotateLeft(node);
     }
     
     /**
      * Follows left links to a node with no left child and returns only its head data, not its
      * duplicates.
      */
     protected Q minimum(AVLNode<Q> src){
         if(le(src))return src.getData();
         return minimum(src.getLeft());
     }
    
    protected Q maximum(AVLNode<Q> src){
        if(re(src))return src.getData();
        return maximum(src.getRight());
     }
    @Override
    public Q last() {
        // An empty tree has no maximum, so NoSuchElementException is thrown as SortedSet requires.
        if(isNull(getRoot())) throw new NoSuchElementException();
        return maximum(getRoot());
    }

    @Override
    public Q first() {
        if(isNull(getRoot())) throw new NoSuchElementException();
        return minimum(getRoot());
    }
    
    protected AVLNode<Q> minimumFamily(AVLNode<Q> src){
         if(le(src))return src;
         return minimumFamily(src.getLeft());
     }
    
    protected AVLNode<Q> maximumFamily(AVLNode<Q> src){
        if(re(src))return src;
        return maximumFamily(src.getRight());
     }
    @Override
    public Iterator<Q> lastFamily() {
        // The whole family of the largest element is returned: its head first, then its duplicates
        // in list order.
        AVLNode<Q> node = maximumFamily(getRoot());
        List<Q> list = new ArrayList<>();
        list.add(node.getData());
        if(node.hasDuplicates()){
            for(Q each : node.getDuplicates()){
                list.add(each);
            }
        }
        return list.iterator();
    }

    @Override
    public Iterator<Q> firstFamily() {
        AVLNode<Q> node = minimumFamily(getRoot());
        List<Q> list = new ArrayList<>();
        list.add(node.getData());
        if(node.hasDuplicates()){
            for(Q each : node.getDuplicates()){
                list.add(each);
            }
        }
        return list.iterator();
    }
    
    /**
     * Copies a subtree under the given parent, duplicate lists included, and takes each height and
     * balance anew. The views prune a copy, so this tree keeps its nodes, and copy the pruned tree
     * once more, so that each of its nodes links to its new parent.
     */
    protected AVLNode<Q> copy(AVLNode<Q> src, AVLNode<Q> parent){
        if(isNull(src)) return null;
        AVLNode<Q> node = new AVLNode<>(getComparator(), parent, src.getData());
        if(src.hasDuplicates()) node.setDuplicates(new ArrayList<>(src.getDuplicates()));
        node.setLeft(copy(src.getLeft(), node));
        node.setRight(copy(src.getRight(), node));
        // Runs after both children are copied, so their heights are already known when this node's
        // height is set.
        setBalance(Arrays.asList(node));
        return node;
    }

    /**
     * Keeps the nodes from item on. setLeft here changes the given nodes in place.
     */
    protected AVLNode<Q> tailSet(AVLNode<Q> src, Q item){
        if(src==null) return null;
        // While item is above src, src and its left subtree all fall below item, so src is
        // replaced by its pruned right subtree. Example: with 2 over children 1 and 3 and item 2,
        // the left child 1 is pruned to null, which leaves {2, 3}.
        while(gt(item, src)){
            if(src==null){
                break;
            }
            src = tailSet(src.getRight(), item);
        }
        if(st(item, src) || eq(item, src)){
            src.setLeft(tailSet(src.getLeft(), item));
        }
        return src;
    }

    @Override
    public SortedSet<Q> tailSet(Q fromElement) {
        // The tail includes fromElement itself, since a node equal to it is kept.
        AVLNode<Q> node = copy(getRoot(), null);
        node = tailSet(node, fromElement);
        return new AVLSearch<>(comparator, copy(node, null));
    }
    
    protected AVLNode<Q> headSet(AVLNode<Q> src, Q item){
        if(src==null) return null;
        // Keeps only nodes strictly below item. Example: with 2 over children 1 and 3 and item 2,
        // the root is replaced by its left part, 1, whose right side prunes to null, which leaves
        // {1}.
        while((eq(item, src) || st(item, src))){
            if(src==null){
                 break;
            }
            src = headSet(src.getLeft(), item);
        }
        if(gt(item, src)){
            src.setRight(headSet(src.getRight(), item));
        }
        return src;
    }
    @Override
    public SortedSet<Q> headSet(Q toElement) {
        AVLNode<Q> node = copy(getRoot(), null);
        node = headSet(node, toElement);
        return new AVLSearch<>(comparator, copy(node, null));
    }
    
    /**
     * Nodes outside [from, to) are skipped by moving to the matching child. As in headSet and
     * tailSet, the given nodes are changed in place.
     */
    protected AVLNode<Q> subSet(AVLNode<Q> src, Q from, Q to){
        if(src==null) return null;
        // Example: from 2 to 3 on 2 over children 1 and 3 keeps 2. Its left child 1 is below from
        // and its right child 3 equals to, so both prune to null.
        if(st(to, src) || eq(to, src)) return subSet(src.getLeft(), from, to);
        else if(gt(from, src)) return subSet(src.getRight(), from, to);
        else{
            src.setLeft(subSet(src.getLeft(), from, to));
            src.setRight(subSet(src.getRight(), from, to));
        }
        return src;
    }
    @Override
    public SortedSet<Q> subSet(Q fromElement, Q toElement) {
        AVLNode<Q> node = copy(getRoot(), null);
        node = subSet(node, fromElement, toElement);
        return new AVLSearch<>(comparator, copy(node, null));
    }

    /**
     * Visits in pre-order: the head, its duplicates, then the left and right subtrees. The
     * resulting order is not ascending; for 2 over children 1 and 3 it is [2, 1, 3].
     */
    protected List<Q> collect(AVLNode<Q> src, List<Q> list){
        if(src==null) return list;
        list.add(src.getData());
        if(src.hasDuplicates()){
            for(Q each : src.getDuplicates()){
                list.add(each);
            }
        }
        list = collect(src.getLeft(), list);
        list = collect(src.getRight(), list);
        return list;
    }
    
    /**
     * Each family counts one for its head plus the length of its duplicate list, so the count
     * matches collect. Every call walks the whole tree.
     */
    protected int size(AVLNode<Q> src){
        if(src==null) return 0;
        int count = 1;
        if(src.hasDuplicates()){
           count+= src.getDuplicates().size();
        }
        return count + size(src.getLeft()) + size(src.getRight());
    }
    
    @Override
    public int size() {
        return size(getRoot());
    }

    @Override
    public Spliterator<Q> spliterator() {
        return collect(getRoot(), new ArrayList<>()).spliterator();
    }

    @Override
    public Comparator<? super Q> comparator() {
        return comparator;
    }

    @Override
    public void clear() {
        setRoot(null);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public <T> T[] toArray(T[] a) {
        return collect(getRoot(), new ArrayList<>()).toArray(a);
    }

    @Override
    public Object[] toArray() {
        return collect(getRoot(), new ArrayList<>()).toArray();
    }

    @Override
    public Iterator<Q> iterator() {
        return new AVLOrderedTraversal<>(getRoot());
    }

    @Override
    public boolean isEmpty() {
        return isNull(getRoot());
    }

    @Override
    public Stream<Q> parallelStream() {
        return collect(getRoot(), new ArrayList<>()).parallelStream();
    }

    @Override
    public Stream<Q> stream() {
        return collect(getRoot(), new ArrayList<>()).stream();
    }

    @Override
    public void forEach(Consumer<? super Q> action) {
        collect(getRoot(), new ArrayList<>()).forEach(action);
    }

    
    /**
     * Each node's height comes from its children's stored heights, so the nodes must be listed
     * from the bottom up.
     */
    protected void setBalance(Collection<AVLNode<Q>> nodes) {
        for(AVLNode<Q> each : nodes){
            reheight(each);
            int balance = height(each.getRight()) - height(each.getLeft());
            each.setBalance(balance);
        }
    }
    
    /**
     * Any null operand makes eq, st and gt all false, so a descent ends when it reaches a missing
     * child.
     */
    protected boolean eq(AVLNode<Q> src, AVLNode<Q> tar){
        return src!=null&&tar!=null&&comparator.compare(src.getData(), tar.getData())==0;
    }
    
    protected boolean eq(Q data, AVLNode<Q> src){
        return data!=null&&src!=null&&comparator.compare(data, src.getData())==0;
    }
    
    protected boolean eq(Q data0, Q data1){
        return data0!=null&&data1!=null&&comparator.compare(data0, data1)==0;
    }
    
    protected boolean st(AVLNode<Q> src, AVLNode<Q> tar){
        return src!=null&&tar!=null&&comparator.compare(src.getData(), tar.getData())<0;
    }
    
    protected boolean st(Q data, AVLNode<Q> src){
        return data!=null&&src!=null&&comparator.compare(data, src.getData())<0;
    }

    protected boolean st(Q data0, Q data1){
        return data0!=null&&data1!=null&&comparator.compare(data0, data1)<0;
    }
    
    protected boolean gt(AVLNode<Q> src, AVLNode<Q> tar){
        return src!=null&&tar!=null&&comparator.compare(src.getData(), tar.getData())>0;
    }
    
    protected boolean gt(Q data, AVLNode<Q> src){
        return data!=null&&src!=null&&comparator.compare(data, src.getData())>0;
    }
    
    protected boolean gt(Q data0, Q data1){
        return data0!=null&&data1!=null&&comparator.compare(data0, data1)>0;
    }
    
    /**
     * le means no left child, re means no right child and lf means a leaf; all three are false for
     * null.
     */
    protected boolean le(AVLNode<Q> src){
        return src!=null&&src.getLeft()==null;
    }
    
    protected boolean re(AVLNode<Q> src){
        return src!=null&&src.getRight()==null;
    }
    
    protected boolean lf(AVLNode<Q> src){
        return src!=null&&src.getLeft()==null&&src.getRight()==null;
    }
    
    protected int height (AVLNode<Q> node) {
       // Counting an empty subtree as -1 gives a leaf height 0 and keeps balances exact.
       if(node == null) return -1;
       return node.getHeight();
    }
    
    protected void reheight(AVLNode<Q> node){
        if(nonNull(node)){
            node.setHeight(1 + Math.max(height(node.getLeft()), height(node.getRight())));
        }
    }
    
    public Comparator<Q> getComparator() {
        return comparator;
    }
    
    public AVLNode<Q> getRoot() {
        return root;
    }

    public void setRoot(AVLNode<Q> root) {
        this.root = root;
    }
}
