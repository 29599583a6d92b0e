package unnamed

/**
 * Compose's TextRange as the shrunk build calls it: static helpers over the packed value (start in
 * the high 32 bits, end in the low 32), as Compose packs it.
 */
object TextRange {
    /** Start and end of the empty range TextRange.Zero. */
    const val NONE = 0

    fun getStart(packed: Long): Int = (packed shr 32).toInt()

    fun getEnd(packed: Long): Int = packed.toInt()

    fun getCollapsed(packed: Long): Boolean = getStart(packed) == getEnd(packed)

    fun getLength(packed: Long): Int = maxOf(getStart(packed), getEnd(packed)) - minOf(getStart(packed), getEnd(packed))
}
