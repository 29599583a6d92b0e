package unnamed

/** A rectangle in whole pixels (Compose's IntRect): left and top inclusive, right and bottom exclusive. */
data class CaptureRegion(
    @JvmField val left: Int,
    @JvmField val top: Int,
    @JvmField val right: Int,
    @JvmField val bottom: Int,
) {
    fun width(): Int = right - left

    fun height(): Int = bottom - top

    /** The top-left corner as a packed IntOffset (x high, y low). */
    fun position(): Long = (left.toLong() shl 32) or (top.toLong() and 0xffffffffL)
}
