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
}
