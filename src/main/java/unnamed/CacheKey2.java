/*
 * Value key over a media item, an offset, a name and a length, equal only when all four fields
 * match.
 */
package unnamed;

public final class CacheKey2 {
    public final long length;
    public final String name;
    public final long offset;
    public final androidx.media3.common.MediaItem source;

    public CacheKey2(androidx.media3.common.MediaItem source, long offset, String name, long length) {
        this.source = source;
        this.offset = offset;
        this.name = name;
        this.length = length;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CacheKey2)) {
            return false;
        }
        CacheKey2 other = (CacheKey2) o;
        return this.offset == other.offset && this.source.equals(other.source) && this.name.equals(other.name) && this.length == other.length;
    }

    @Override
    public final int hashCode() {
        // Folds the 64-bit offset into an int by xoring its high and low halves, the same way
        // Long.hashCode does.
        int result = (int) (this.offset ^ (this.offset >>> 32));
        // Mixes the offset hash and the source hash with factor 31, adds the name through
        // ValueHelpers.combineStringHash, then adds the folded length.
        return ValueHelpers.combineStringHash((this.source.hashCode() + (217 + result) * 31) * 31, 31, this.name) + ((int) ((this.length >>> 32) ^ this.length));
    }
}
