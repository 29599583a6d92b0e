/*
 * Maps each key to an ArrayList of its values inside a HashMap. put creates a key's list on first
 * use, and removeEntry drops the list once its last value goes, so these methods never leave an
 * empty group. totalSize sums the lists, and entryIterator flattens them into key-value pairs with
 * the same cleanup on removal.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/** A map from a key to the collection of its values (a multimap). */
public class GroupedMap<K, V> {
    public final Map<K, Collection<V>> groups = new HashMap<>();

    public Map<K, Collection<V>> asMap() {
        // This is the live backing map, not a copy, so changes made through it bypass the
        // empty-group cleanup.
        return groups;
    }

    public boolean put(K key, V value) {
        Collection<V> values = groups.get(key);
        if (values == null) {
            values = new ArrayList<>();
            groups.put(key, values);
        }
        // Duplicate values are kept, and ArrayList.add always returns true.
        return values.add(value);
    }

    public boolean removeEntry(Object key, Object value) {
        Collection<V> values = groups.get(key);
        // Only the first equal value is removed. The method returns false when either the key or
        // the value is absent.
        if (values == null || !values.remove(value)) {
            return false;
        }
        // Dropping the emptied list keeps every key in groups backed by at least one value.
        if (values.isEmpty()) {
            groups.remove(key);
        }
        return true;
    }

    public int totalSize() {
        // Sizes are recounted on every call; for example, {a:[1,2], b:[3]} gives 3.
        int size = 0;
        for (Collection<V> values : groups.values()) {
            size += values.size();
        }
        return size;
    }

    public void clearAll() {
        groups.clear();
    }

    public Iterator<Map.Entry<K, V>> entryIterator() {
        final Iterator<Map.Entry<K, Collection<V>>> keys = groups.entrySet().iterator();
        return new Iterator<Map.Entry<K, V>>() {
            K key;
            Collection<V> current;
            // Starting on an empty iterator means the first hasNext call loads a group.
            Iterator<V> values = Collections.emptyIterator();

            @Override
            public boolean hasNext() {
                // The loop advances past any group with no values left until it finds one with
                // values or the keys run out.
                while (!values.hasNext() && keys.hasNext()) {
                    Map.Entry<K, Collection<V>> next = keys.next();
                    key = next.getKey();
                    current = next.getValue();
                    values = current.iterator();
                }
                return values.hasNext();
            }

            @Override
            public Map.Entry<K, V> next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // For example, {a:[1,2]} yields (a,1) and then (a,2).
                return new AbstractMap.SimpleImmutableEntry<>(key, values.next());
            }

            @Override
            public void remove() {
                // Once the current list is empty, its key is dropped through the map's own
                // iterator so that iteration can continue.
                values.remove();
                if (current.isEmpty()) {
                    keys.remove();
                }
            }
        };
    }
}
