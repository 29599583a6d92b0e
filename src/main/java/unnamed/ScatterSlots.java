package unnamed;

import androidx.collection.ScatterSet;

/** Reads a scatter set's slot arrays (public fields on the JVM, internal to Kotlin callers). */
public final class ScatterSlots {
    private ScatterSlots() {
    }

    public static Object[] elements(ScatterSet<?> set) {
        return set.elements;
    }

    public static long[] metadata(ScatterSet<?> set) {
        return set.metadata;
    }
}
