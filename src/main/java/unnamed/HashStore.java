package unnamed;

import java.util.Objects;

/**
 * A small map kept in two parallel arrays in insertion order. modCount grows by 32 on each
 * structural change; its iterators (CollectionIterator) check it.
 */
public final class HashStore {
    /** What remove gives back when the key is absent (a stored value may itself be null). */
    public static final Object removed = new Object();
    public Object[] keys = new Object[4];
    public Object[] values = new Object[4];
    public int size;
    public int modCount;

    public Object[] keys() {
        return keys;
    }

    public Object[] values() {
        return values;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public int indexOf(Object key) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(keys[i], key)) return i;
        }
        return -1;
    }

    public Object get(Object key) {
        int i = indexOf(key);
        return i < 0 ? null : values[i];
    }

    public Object put(Object key, Object value) {
        int i = indexOf(key);
        if (i >= 0) {
            Object old = values[i];
            values[i] = value;
            return old;
        }
        if (size == keys.length) {
            keys = java.util.Arrays.copyOf(keys, size * 2);
            values = java.util.Arrays.copyOf(values, size * 2);
        }
        keys[size] = key;
        values[size] = value;
        size++;
        modCount += 32;
        return null;
    }

    public Object remove(Object key) {
        int i = indexOf(key);
        if (i < 0) return removed;
        Object old = values[i];
        System.arraycopy(keys, i + 1, keys, i, size - i - 1);
        System.arraycopy(values, i + 1, values, i, size - i - 1);
        size--;
        keys[size] = null;
        values[size] = null;
        modCount += 32;
        return old;
    }
}
