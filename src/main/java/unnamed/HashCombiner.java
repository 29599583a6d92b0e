package unnamed;

/** One step of a generated hashCode: (hash so far + the field's hash) times the multiplier. */
public final class HashCombiner {
    private HashCombiner() {}

    public static int combine(int hash, int multiplier, float value) {
        return (hash + Float.hashCode(value)) * multiplier;
    }

    public static int combine(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** okhttp's closeQuietly, under the name the shrunk callers use. */
    public static void closeQuietly(java.io.Closeable closeable) {
        okhttp3.internal._UtilCommonKt.closeQuietly(closeable);
    }
}
