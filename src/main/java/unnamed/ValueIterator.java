/*
 * Turns an iterator over map entries into one over their values, forwarding each call, so removal
 * drops the whole entry from the map.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/** The values of a map, walked through its entries. */
public final class ValueIterator implements Iterator {
    public final Iterator entries;

    public ValueIterator(Iterator entries) {
        this.entries = entries;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        return ((Map.Entry) entries.next()).getValue();
    }

    @Override
    public void remove() {
        entries.remove();
    }
}
