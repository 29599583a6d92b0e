/*
 * Maps long keys to values in two parallel arrays sorted by key, so lookups are binary searches.
 * Removal only marks a slot with the DELETED sentinel and sets hasGarbage. gc squeezes those slots
 * out, and size, keyAt and valueAt run it first, so indexes count live entries only.
 */
package unnamed;

import java.util.Arrays;

/**
 * A map from long keys to objects kept in sorted arrays (the pager adapters' LongSparseArray, whose
 * fields they read directly); removed entries are marked DELETED until compacted.
 */
public class ChildList {
    public static final Object DELETED = new Object();
    public boolean hasGarbage;
    public long[] keys = new long[10];
    public Object[] values = new Object[10];
    public int count;

    public ChildList(Object unused) {
    }

    /**
     * Moves each live entry left over deleted ones in one pass, keeping key order, and nulls
     * vacated value slots so they hold no references.
     */
    private void gc() {
        int kept = 0;
        for (int i = 0; i < count; i++) {
            Object value = values[i];
            if (value != DELETED) {
                if (i != kept) {
                    keys[kept] = keys[i];
                    values[kept] = value;
                    values[i] = null;
                }
                kept++;
            }
        }
        hasGarbage = false;
        count = kept;
    }

    public Object get(long key) {
        int i = Arrays.binarySearch(keys, 0, count, key);
        return i < 0 || values[i] == DELETED ? null : values[i];
    }

    public void put(long key, Object value) {
        int i = Arrays.binarySearch(keys, 0, count, key);
        if (i >= 0) {
            values[i] = value;
            return;
        }
        i = ~i;
        // A missing key whose insertion point holds a deleted entry reuses that slot; order stays
        // sorted because the key falls between its neighbours.
        if (i < count && values[i] == DELETED) {
            keys[i] = key;
            values[i] = value;
            return;
        }
        // When the arrays are full, compacting first may free room and avoid growing; the
        // insertion point moves, so it is searched again.
        if (hasGarbage && count >= keys.length) {
            gc();
            i = ~Arrays.binarySearch(keys, 0, count, key);
        }
        if (count >= keys.length) {
            keys = Arrays.copyOf(keys, count * 2);
            values = Arrays.copyOf(values, count * 2);
        }
        System.arraycopy(keys, i, keys, i + 1, count - i);
        System.arraycopy(values, i, values, i + 1, count - i);
        keys[i] = key;
        values[i] = value;
        count++;
    }

    public void remove(long key) {
        int i = Arrays.binarySearch(keys, 0, count, key);
        if (i >= 0 && values[i] != DELETED) {
            values[i] = DELETED;
            hasGarbage = true;
        }
    }

    public int size() {
        if (hasGarbage) gc();
        return count;
    }

    public long keyAt(int index) {
        if (hasGarbage) gc();
        return keys[index];
    }

    public Object valueAt(int index) {
        if (hasGarbage) gc();
        return values[index];
    }

    public void clear() {
        Arrays.fill(values, 0, count, null);
        count = 0;
        hasGarbage = false;
    }
}
