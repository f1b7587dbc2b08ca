// Stand-in for the maker's commons library (teldedex.commons), which no registry serves:
// only the members this project calls.
package teldedex.commons.tuple;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Entries backed by the JDK's own entry class.
 */
public final class NativeEntry {

    private NativeEntry() {
    }

    /**
     * @return an immutable entry of the key and value, either of which may be null
     */
    public static <K, V> Map.Entry<K, V> of(K key, V value) {
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }
}
