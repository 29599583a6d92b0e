package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope

/**
 * Slide offsets of the animated bars from their full height: the bottom bar comes in and goes out
 * below the screen (kinds 7, 9), the top banner above it (kinds 10, 11). Kind 8 is the layer that
 * ThemedSlider puts on a right-to-left slider: mirrored, so it runs from right to left.
 */
class OffsetFunctions(@JvmField val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        if (kind.toInt() == 8) {
            (p1 as GraphicsLayerScope).scaleX = -1f
            return Unit
        }
        val height = p1 as Int
        return when (kind.toInt()) {
            7, 9 -> height
            10, 11 -> -height
            else -> throw IllegalStateException("OffsetFunctions kind $kind")
        }
    }
}
