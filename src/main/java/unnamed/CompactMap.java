package unnamed;

import androidx.collection.ArrayMap;

/** A small array-backed map (androidx.collection's ArrayMap). */
public class CompactMap<K, V> extends ArrayMap<K, V> {
    public CompactMap(int capacity) {
        super(capacity);
    }

    public final void clearEntries() {
        clear();
    }
}
