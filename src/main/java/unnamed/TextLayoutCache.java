package unnamed;

/** Per-thread scratch state of text layout drawing. */
public final class TextLayoutCache {
    private TextLayoutCache() {}

    public static final ThreadLocal threadLocal = new ThreadLocal();
}
