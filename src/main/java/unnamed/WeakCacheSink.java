package unnamed;

import java.util.Map;

/** Coil's weak memory cache as the strong cache hands evicted entries on to it. */
public interface WeakCacheSink {
    void g(CacheKey key, Object image, Map<String, Object> extras, long size);
}
