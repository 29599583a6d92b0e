package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Gradient calls DispatchFunction kind 6 makes in Java (Color is a value class Java can't box). */
object DispatchDrawing {
    /** A packed color as the Color that gradient stops hold. */
    @JvmStatic
    fun color(packed: Long): Any = Color(packed.toULong())

    /** A top-to-bottom gradient through the (fraction, Color) stops. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun verticalGradient(stops: Array<kotlin.Pair<*, *>>): Brush =
        Brush.verticalGradient(*(stops as Array<kotlin.Pair<Float, Color>>))
}
