package unnamed;

/** ContentScale helpers. */
public final class EmptyGroup {
    private EmptyGroup() {}

    /** Fit: the smaller of the width and height ratios of dst (packed floats) over src. */
    public static float computeScale(long srcSize, long dstSize) {
        float sx = Float.intBitsToFloat((int) (dstSize >>> 32)) / Float.intBitsToFloat((int) (srcSize >>> 32));
        float sy = Float.intBitsToFloat((int) dstSize) / Float.intBitsToFloat((int) srcSize);
        return Math.min(sx, sy);
    }
}
