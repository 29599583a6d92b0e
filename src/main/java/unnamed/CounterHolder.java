package unnamed;

import java.util.ArrayList;

/** Callbacks waiting for a font request, by request key. */
public final class CounterHolder extends androidx.collection.SimpleArrayMap<String, ArrayList> {
    public CounterHolder(int capacity) {
        super(capacity);
    }
}
