package unnamed

/** Compose's Dp comparisons on raw dp floats, as Java callers of the inline class use them. */
object Dp {
    @JvmStatic fun compare(a: Float, b: Float): Int = a.compareTo(b)
}
