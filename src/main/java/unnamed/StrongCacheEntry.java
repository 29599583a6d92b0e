package unnamed;

import java.util.Map;

/** Coil's strong memory cache value: the image, its extras and its size in bytes. */
public final class StrongCacheEntry {
    public final Object a;
    public final Map<String, Object> b;
    public final long c;

    public StrongCacheEntry(Object image, Map<String, Object> extras, long size) {
        this.a = image;
        this.b = extras;
        this.c = size;
    }
}
