/*
 * Walks a PackedMap's backing LinkedHashMap in insertion order, returning keys, entries or values
 * by kind.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/** Walks a PackedMap: kind 0 its keys, 1 its entries, 2 its values. */
public final class PackedMapIterator implements Iterator {
    public final byte kind;
    public final Iterator<Map.Entry> entries;

    public PackedMapIterator(PackedMap map, byte kind) {
        this.kind = kind;
        this.entries = map.delegateMap().entrySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        Map.Entry entry = entries.next();
        // Any kind other than 0 or 1 yields values.
        switch (kind) {
            case 0:
                return entry.getKey();
            case 1:
                return entry;
            default:
                return entry.getValue();
        }
    }

    @Override
    public void remove() {
        // Removes through the backing entry iterator, so the entry leaves the PackedMap itself.
        entries.remove();
    }
}
