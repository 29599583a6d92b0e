/*
 * Presents one collection view over four kinds of map backing, chosen by the kind byte. Kind 0
 * wraps a GroupedMap and treats its elements as key/value entries. Kinds 1, 2 and 3 present the
 * values of a CompactMap, a PackedMap or a plain AbstractMap, and the single-argument constructor
 * builds kind 3. Each override switches on kind and either calls the backing map directly or falls
 * back to AbstractCollection's iterator-based behaviour, so removals act on the backing map.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class MapView extends AbstractCollection {
    /**
     * Any value outside 0 to 3 is treated like 3 by clear, iterator and size, but takes the
     * generic AbstractCollection path in the other methods.
     */
    public final byte kind;
    public final Object source;

    /**
     * Always builds a kind 3 values view.
     */
    public MapView(AbstractMap abstractMap) {
        this.kind = (byte)3;
        this.source = abstractMap;
    }

    /**
     * Every kind empties the whole backing map.
     */
    @Override
    public final void clear() {
        byte kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0: {
                ((GroupedMap) source).clearAll();
                return;
            }
            case 1: {
                ((CompactMap) source).clearEntries();
                return;
            }
            case 2: {
                ((PackedMap) source).clear();
                return;
            }
            default: {
                ((AbstractMap) source).clear();
                return;
            }
        }
    }

    /**
     * Kind 0 matches only Map.Entry arguments whose value is in the collection stored under the
     * entry's key. Kind 2 and unknown kinds scan through iterator().
     */
    @Override
    public boolean contains(Object obj) {
        boolean bl;
        byte kind = this.kind;
        Object source = this.source;
        bl = false;
        switch (kind) {
            default: {
                return super.contains(obj);
            }
            case 3: {
                return ((AbstractMap) source).containsValue(obj);
            }
            case 1: {
                return ((CompactMap) source).containsValue(obj);
            }
            case 0: {
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    GroupedMap groupedMap = (GroupedMap) source;
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    Collection values = (Collection) groupedMap.asMap().get(key);
                    if (values != null && values.contains(value)) {
                        bl = true;
                    }
                }
                return bl;
            }
        }
    }

    /**
     * Only kind 3 asks the map directly. Other kinds rely on AbstractCollection, which checks
     * size() == 0.
     */
    @Override
    public boolean isEmpty() {
        byte by = this.kind;
        switch (by) {
            default: {
                return super.isEmpty();
            }
            case 3:
        }
        return ((AbstractMap) this.source).isEmpty();
    }

    @Override
    public final Iterator iterator() {
        byte kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0: {
                return ((GroupedMap) source).entryIterator();
            }
            case 1: {
                CompactMap compactMap = (CompactMap) source;
                return new CompactMapIterator(compactMap, (byte) 0);
            }
            // When PackedMap exposes a delegate map, that map's values iterator is used. Otherwise
            // a PackedMapIterator walks the PackedMap.
            case 2: {
                PackedMap packedMap = (PackedMap) source;
                Map map = packedMap.delegateMap();
                if (map != null) {
                    return map.values().iterator();
                }
                return new PackedMapIterator(packedMap, (byte) 2);
            }
        }
        // Kind 3 and unknown kinds hand the entry iterator to ValueIterator, so elements come in
        // the map's entry order.
        Iterator iterator = ((AbstractMap) source).entrySet().iterator();
        return new ValueIterator(iterator);
    }

    /**
     * Kind 0 expects a Map.Entry and removes that key/value pair. Kind 3 removes a single matching
     * value. Kinds 1 and 2 use AbstractCollection's iterator removal.
     */
    @Override
    public boolean remove(Object object) {
        boolean bl;
        byte kind = this.kind;
        Object source = this.source;
        bl = false;
        switch (kind) {
            default: {
                return super.remove(object);
            }
            case 3: {
                Map map = (AbstractMap)source;
                try {
                    // AbstractCollection.remove finds the value through iterator() and calls its
                    // remove. If that throws UnsupportedOperationException, the key-based path
                    // below runs instead.
                    boolean bl2 = super.remove(object);
                    bl = bl2;
                }
                catch (UnsupportedOperationException unsupportedOperationException) {
                    // removal through the iterator is unsupported, so remove by key instead
                    Iterator iterator = map.entrySet().iterator();
                    do {
                        boolean bl3 = iterator.hasNext();
                        if (!bl3) {
                            return bl;
                        }
                        Map.Entry e = (Map.Entry)iterator.next();
                        // Only the first match in entry order is removed. For {a=1, b=1} iterating
                        // a first, remove(1) drops a and keeps b.
                        if (!UiHelpersKt.isEqualOrNull(object, e.getValue())) continue;
                        map.remove(e.getKey());
                        bl = true;
                        return bl;
                    } while (true);
                }
                return bl;
            }
            case 0: 
        }
        if (object instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry)object;
            bl = ((GroupedMap)source).removeEntry(entry.getKey(), entry.getValue());
        }
        return bl;
    }

    @Override
    public boolean removeAll(Collection collection) {
        byte by = this.kind;
        switch (by) {
            default: {
                return super.removeAll(collection);
            }
            case 3: 
        }
        Map map = (AbstractMap)this.source;
        try {
            // A null collection throws NullPointerException, which the catch below does not
            // intercept.
            Objects.requireNonNull(collection);
            boolean bl = super.removeAll(collection);
            return bl;
        }
        catch (UnsupportedOperationException unsupportedOperationException) {
            // Collects the keys of entries whose value is in the collection, then removes those
            // keys. For {a=1, b=2, c=1}, removeAll([1]) removes a and c and returns true.
            HashSet hashSet = new HashSet();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (!collection.contains(entry.getValue())) continue;
                hashSet.add(entry.getKey());
            }
            return map.keySet().removeAll(hashSet);
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        byte by = this.kind;
        switch (by) {
            default: {
                return super.retainAll(collection);
            }
            case 3: 
        }
        Map map = (AbstractMap)this.source;
        try {
            Objects.requireNonNull(collection);
            boolean bl = super.retainAll(collection);
            return bl;
        }
        catch (UnsupportedOperationException unsupportedOperationException) {
            // Collects the same kind of key set, then keySet().retainAll keeps only those keys.
            // For {a=1, b=2}, retainAll([1]) leaves only a.
            HashSet hashSet = new HashSet();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (!collection.contains(entry.getValue())) continue;
                hashSet.add(entry.getKey());
            }
            return map.keySet().retainAll(hashSet);
        }
    }

    @Override
    public final int size() {
        byte kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0: {
                // Kind 0 counts every value across all keys, not the number of keys.
                return ((GroupedMap) source).totalSize();
            }
            case 1: {
                return ((CompactMap) source).size();
            }
            case 2: {
                return ((PackedMap) source).size();
            }
        }
        return ((AbstractMap) source).size();
    }

    /**
     * General constructor. kind must match the runtime type of source, or the casts in each method
     * throw ClassCastException.
     */
    public MapView(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }
}
