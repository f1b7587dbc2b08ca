package teldedex.algorithm;

import java.io.Serializable;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Stream;

/**
 * A TreeSet-like sorted set with following additions,
 *
 * containsFamily -> Check for all duplicates
 *
 * containsAllFamily-> Check for all duplicates
 *
 * removeFamily -> Removes all objects fit for the provided criteria
 *
 * removeAllFamily -> Removes all objects fit for the provided set of objects
 *
 * firstFamily -> Iterator of the first group of objects that contains equal objects
 *
 * lastFamily -> Iterator of the last group of objects that contains equal
 * objects
 *
 * @param <Q> element type
 */
public interface BiTreeSet<Q> extends SortedSet<Q>, Serializable {

    /**
     * Matches any item that compares equal under the comparator. contains() also needs equals().
     */
    boolean containsFamily(Q item);

    /**
     * True when every item has a comparator-equal match; an empty collection gives true.
     */
    boolean containsAllFamily(Collection<Q> collection);

    /**
     * Removes the item and every other item comparing equal to it.
     */
    void removeFamily(Q item);

    void removeAllFamily(Collection<? extends Q> collection);

    /**
     * Iterates the largest group of mutually comparator-equal items.
     */
    Iterator<Q> lastFamily();

    /**
     * Iterates the smallest such group.
     */
    Iterator<Q> firstFamily();

    @Override
    Spliterator<Q> spliterator();

    @Override
    Q last();

    @Override
    Q first();

    @Override
    SortedSet<Q> tailSet(Q fromElement);

    @Override
    SortedSet<Q> headSet(Q toElement);

    @Override
    SortedSet<Q> subSet(Q fromElement, Q toElement);

    @Override
    Comparator<? super Q> comparator();

    @Override
    void clear();

    @Override
    boolean removeAll(Collection<?> collection);

    @Override
    boolean remove(Object item);

    @Override
    boolean retainAll(Collection<?> c);

    @Override
    boolean addAll(Collection<? extends Q> collection);

    @Override
    boolean contains(Object item);

    @Override
    boolean containsAll(Collection<?> collection);

    @Override
    boolean add(Q item);

    @Override
    <T> T[] toArray(T[] a);

    @Override
    Object[] toArray();

    @Override
    Iterator<Q> iterator();

    @Override
    boolean isEmpty();

    @Override
    int size();

    @Override
    Stream<Q> parallelStream();

    @Override
    Stream<Q> stream();

    @Override
    boolean removeIf(Predicate<? super Q> filter);

    @Override
    void forEach(Consumer<? super Q> action);

}
