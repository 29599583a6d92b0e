package unnamed;

import androidx.collection.IntObjectMap;

/** Reads an IntObjectMap's published backing arrays, which Kotlin code outside the library cannot name. */
public final class CollectionFields {
    private CollectionFields() {}

    public static Object[] values(IntObjectMap<?> map) { return map.values; }

    public static long[] metadata(IntObjectMap<?> map) { return map.metadata; }
}
