package unnamed;

import java.util.Map;

/** The entry at one slot of a HashStore, read and written through to the store. */
public final class StoreEntry implements Map.Entry {
    public final HashStore store;
    public final int index;

    public StoreEntry(HashStore store, int index) {
        this.store = store;
        this.index = index;
    }

    @Override
    public Object getKey() {
        return store.keys[index];
    }

    @Override
    public Object getValue() {
        return store.values[index];
    }

    @Override
    public Object setValue(Object value) {
        Object old = store.values[index];
        store.values[index] = value;
        return old;
    }
}
