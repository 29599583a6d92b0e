package unnamed

/** Packed text-range constants and checks (Compose's TextRange on a Long: start high, end low). */
object Constants2 {
    /** TextRange.Zero, the range a paragraph leaves unshifted when asked to. */
    @JvmField
    val unspecified: Long = 0L

    @JvmStatic
    fun isEqual(a: Long, b: Long): Boolean = a == b
}

/** Packs a text range; like TextRange(start, end), both ends must be non-negative. */
fun packRange(start: Int, end: Int): Long {
    require(start >= 0 && end >= 0) { "start and end cannot be negative. [start: $start, end: $end]" }
    return (start.toLong() shl 32) or (end.toLong() and 0xffffffffL)
}
