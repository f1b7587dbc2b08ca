package teldedex.algorithm.node;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A Hashtable slot: one key and that key's list of values. It equals an object equal to its key,
 * as well as a node with an equal key, and hashes by its key.
 */
public class HashtableNode<K, V> {

    private final K key;
    private final List<V> values = new ArrayList<>();

    /**
     * Starts the key's list of values with the given value.
     */
    public HashtableNode(K key, V value) {
        this.key = key;
        this.values.add(value);
    }

    /**
     * @return the key
     */
    public K getKey() {
        return key;
    }

    /**
     * Returns the live list, so edits here change this node's values.
     */
    public List<V> getValues() {
        return values;
    }

    /**
     * Appends a value to the key's list.
     */
    public boolean add(V value) {
        return values.add(value);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(key);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HashtableNode) {
            return Objects.equals(key, ((HashtableNode<?, ?>) obj).key);
        }
        return Objects.equals(key, obj);
    }
}
