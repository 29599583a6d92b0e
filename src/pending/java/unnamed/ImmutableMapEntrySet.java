/*
 * Presents the entries of an ImmutableMap as a read-only set. Its size is the stored count,
 * membership is checked by looking the key up in the map, and iteration and array copying go
 * through asList(), whose list createAsList builds as an ImmutableMapEntryList over this set.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ImmutableMapEntrySet extends ImmutableSet {
    public final transient int count;
    public final transient Object[] entries;
    public final transient boolean fixed;
    public final transient ImmutableMap map;

    public ImmutableMapEntrySet(ImmutableMap map, Object[] entries, int fixed, int count) {
        this.map = map;
        this.entries = entries;
        // Any nonzero int makes fixed true; only 0 leaves it false.
        this.fixed = fixed != 0;
        this.count = count;
    }

    @Override
    public final int copyIntoArray(int offset, Object[] array) {
        return asList().copyIntoArray(offset, array);
    }

    @Override
    public final boolean contains(Object obj) {
        // An entry counts as present only when its value is non-null and equals map.get(key);
        // non-entries and entries with a null value give false.
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object key = entry.getKey();
            Object value = entry.getValue();
            if (value != null && value.equals(this.map.get(key))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isView() {
        return true;
    }

    @Override
    public final ImmutableIterator listIterator() {
        return asList().listIterator(0);
    }

    @Override
    public final Iterator iterator() {
        return listIterator();
    }

    @Override
    public final ImmutableList createAsList() {
        return new ImmutableMapEntryList(this);
    }

    @Override
    public final int size() {
        return this.count;
    }
}
