package unnamed

/** A text selection packed as a Compose TextRange (start in the high 32 bits, end in the low). */
object TextSelection {
    private fun start(packed: Long): Int = (packed shr 32).toInt()

    private fun end(packed: Long): Int = (packed and 0xFFFFFFFFL).toInt()

    @JvmStatic fun min(packed: Long): Int = minOf(start(packed), end(packed))

    @JvmStatic fun max(packed: Long): Int = maxOf(start(packed), end(packed))

    @JvmStatic fun isCollapsed(packed: Long): Boolean = start(packed) == end(packed)
}
