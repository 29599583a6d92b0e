package unnamed;

import androidx.collection.SimpleArrayMap;

/** A compact map from keys to pending entries (androidx SimpleArrayMap). */
public final class SparseArray2 extends SimpleArrayMap<Object, Object> {
    public SparseArray2(int capacity) {
        super(capacity);
    }
}
