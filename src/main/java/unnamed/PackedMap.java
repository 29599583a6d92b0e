package unnamed;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A map in insertion order; delegateMap is the map that holds its entries. */
public class PackedMap<K, V> extends AbstractMap<K, V> {
    public final Map<K, V> delegate = new LinkedHashMap<>();

    public Map<K, V> delegateMap() {
        return delegate;
    }

    @Override
    public V put(K key, V value) {
        return delegate.put(key, value);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return delegate.entrySet();
    }
}
