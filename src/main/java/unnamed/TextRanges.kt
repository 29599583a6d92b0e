package unnamed

/** Compose's TextRange in its packed form: start in the high 32 bits, end in the low 32 bits. */
object TextRanges {
    @JvmStatic fun start(packed: Long): Int = (packed shr 32).toInt()
    @JvmStatic fun end(packed: Long): Int = (packed and 0xFFFFFFFFL).toInt()
    @JvmStatic fun isCollapsed(packed: Long): Boolean = start(packed) == end(packed)
}

/** Packs a text range as TextRanges reads it. */
object Ranges {
    @JvmStatic fun of(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
}
