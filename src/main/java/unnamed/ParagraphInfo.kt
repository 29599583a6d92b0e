/*
 * Places one paragraph in a larger text by character range, line range and vertical span, and
 * converts between paragraph-local and whole-text coordinates: the two top methods move a rect by
 * top, shiftRange offsets a packed range and clampIndex maps an index into the paragraph.
 */
package unnamed

data class ParagraphInfo(
    @JvmField val paragraph: ItemHandler,
    @JvmField val startIndex: Int,
    @JvmField val endIndex: Int,
    @JvmField val startLineIndex: Int,
    @JvmField val endLineIndex: Int,
    @JvmField val top: Float,
    @JvmField val bottom: Float
) {
    // Offsets are packed as x in the high 32 bits and y in the low 32 bits
    fun shiftTop(bounds: FloatRect): FloatRect {
        return bounds.translate((0f.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL))
    }

    fun shiftRange(range: Long, allowUnspecified: Boolean): Long {
        if (allowUnspecified && Constants2.isEqual(range, Constants2.unspecified)) return Constants2.unspecified
        // The first index comes from the high 32 bits; with startIndex 10, local (2, 5) becomes
        // (12, 15).
        return packRange((range shr 32).toInt() + startIndex, (range and 0xffffffffL).toInt() + startIndex)
    }

    fun unshiftTop(bounds: FloatRect): FloatRect {
        return bounds.translate((0f.toRawBits().toLong() shl 32) or ((-top).toRawBits().toLong() and 0xffffffffL))
    }

    fun clampIndex(index: Int): Int {
        // With startIndex 10 and endIndex 20, index 3 gives 0 and 25 gives 10.
        return index.coerceIn(minimumValue = startIndex, maximumValue = endIndex) - startIndex
    }
}
