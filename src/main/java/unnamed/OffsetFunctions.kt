package unnamed

/**
 * Slide offsets of the animated bars from their full height: the bottom bar comes in and goes out
 * below the screen (kinds 7, 9), the top banner above it (kinds 10, 11).
 */
class OffsetFunctions(@JvmField val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val height = p1 as Int
        return when (kind.toInt()) {
            7, 9 -> height
            10, 11 -> -height
            else -> throw IllegalStateException("OffsetFunctions kind $kind")
        }
    }
}
