/*
 * Iterates a CompactMap by position, returning the value or key at the current index. hasNext
 * reads the map's live size each time, so removals through this iterator shrink the bound.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks a CompactMap by index: kind 0 its values, any other kind its keys. */
public final class CompactMapIterator implements Iterator {
    public final CompactMap map;
    public final byte kind;
    public int index;
    public boolean canRemove;

    public CompactMapIterator(CompactMap map, byte kind) {
        this.map = map;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return index < map.size();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object result = kind == 0 ? map.valueAt(index) : map.keyAt(index);
        index++;
        canRemove = true;
        return result;
    }

    @Override
    public void remove() {
        if (!canRemove) {
            throw new IllegalStateException();
        }
        // Entries after the removed slot shift down by one, so the index steps back to reach the
        // moved entry next.
        index--;
        map.removeAt(index);
        canRemove = false;
    }
}
