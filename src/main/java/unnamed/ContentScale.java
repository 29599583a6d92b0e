package unnamed;

/** Compose's ContentScale: the packed scale factor for drawing src into dst (both packed sizes). */
public interface ContentScale {
    long computeSpacing(long srcSize, long dstSize);
}
