// Stand-in for the maker's commons library (teldedex.commons), which no registry serves:
// only the members this project calls.
package teldedex.commons.tuple;

/**
 * Two values held side by side.
 */
public class Pair<K, V> {

    public final K key;
    public final V value;

    public Pair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
