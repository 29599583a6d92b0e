/*
 * Holds two separate roles in one object: a size-bounded map cache that evicts entries and hands
 * them to a sink, and a FLAC seek helper built on seek tables. The four fields are shared between
 * the roles. In the cache role, size holds the cached total, with -1 meaning it must be
 * recomputed. In the seek role, size holds a pending seek value, with -1 meaning none is pending.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.CollectionsKt;

public final class LruCache implements OggStreamSeeker {
    public Object positions;
    public long size;

    public Object map;

    public long maxSize;

    public void entryRemoved(Object obj, Object obj2, StrongCacheEntry replacement) {
        CacheKey key = (CacheKey) obj;
        StrongCacheEntry generationInfo = (StrongCacheEntry) obj2;
        WeakCacheSink contextSource = (WeakCacheSink) this.positions;
        contextSource.g(key, generationInfo.a, generationInfo.b, generationInfo.c);
    }

    /**
     * Returns the cached total, or, when the cache holds -1, sums each entry's size field and
     * stores the sum; entries of size 3 and 5 give 8.
     */
    public final long totalSize() {
        long j = this.size;
        if (j != -1) {
            return j;
        }
        Iterator it = ((LinkedHashMap) this.map).entrySet().iterator();
        long j2 = 0;
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            j2 += sizeOf2(entry.getKey(), entry.getValue());
        }
        this.size = j2;
        return j2;
    }

    public long sizeOf2(Object obj, Object obj2) {
        try {
            long j = ((StrongCacheEntry) obj2).c;
            if (j >= 0) {
                return j;
            }
            throw new IllegalStateException(("sizeOf(" + obj + ", " + obj2 + ") returned a negative value: " + j).toString());
        } catch (Exception e) {
            // Any failure clears the cached total, so the next totalSize call recomputes it.
            this.size = -1L;
            throw e;
        }
    }

    /**
     * Evicts entries from the front of the map's iteration order until the total fits within j;
     * with limit 6 and sizes 3 then 5, only the first is removed, leaving 5.
     */
    public final void trimToSize(long j) {
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.map;
        while (totalSize() > j) {
            if (!linkedHashMap.isEmpty()) {
                Map.Entry entry = (Map.Entry) CollectionsKt.first((Iterable) linkedHashMap.entrySet());
                Object key = entry.getKey();
                Object value = entry.getValue();
                linkedHashMap.remove(key);
                this.size = totalSize() - sizeOf2(key, value);
                entryRemoved(key, value, null);
                continue;
            }
            // An empty map with a non-zero total means the sizes disagree, so the method logs and
            // stops instead of looping forever.
            if (totalSize() != 0L) {
                Logger2.k("sizeOf() is returning inconsistent values");
                return;
            }
            break;
        }
    }

    @Override
    public final long f(androidx.media3.extractor.ExtractorInput input) {
        long j = this.size;
        if (!(j >= 0)) {
            return -1L;
        }
        // Returns -2 - size and clears size, so a size of 100 gives -102 and a second call gives
        // -1.
        this.size = -1L;
        return -2 - j;
    }

    @Override
    public final SeekMap o() {
        Assertions2.w(this.maxSize != -1);
        return new MediaSeekMap(new androidx.media3.extractor.FlacSeekTableSeekMap((androidx.media3.extractor.FlacStreamMetadata) this.map, this.maxSize));
    }

    @Override
    public final void s(long j) {
        long[] jArr = ((androidx.media3.extractor.FlacStreamMetadata.SeekTable) this.positions).pointSampleNumbers;
        // Keeps the sample number of the last seek point at or below j, clamped to the first
        // point; with points 0, 4096 and 8192, a j of 5000 stores 4096.
        this.size = jArr[Strings.binarySearchFloor(jArr, j, true, true)];
    }

    public LruCache(long j, int i) {
        Assertions2.w(this.map == null);
        this.maxSize = j;
        this.size = j + i;
    }

    public LruCache(String str, byte[] bArr, long j, long j2) {
        this.map = str;
        this.positions = bArr;
        this.maxSize = j;
        this.size = j2;
    }

    public LruCache() {
    }
}
