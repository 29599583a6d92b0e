package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.semantics.SemanticsPropertyKey

/** The two Unit-valued semantics marks DispatchFunction kinds 26 and 24 set on a page item. */
object PageFlags {
    @JvmField val horizontal = SemanticsPropertyKey<Unit>("horizontal")
    @JvmField val vertical = SemanticsPropertyKey<Unit>("vertical")
}

/** The Unit-valued semantics mark ValueMapper kind 23 sets on a page item. */
object PageKeys {
    @JvmField val REFRESH = SemanticsPropertyKey<Unit>("refresh")
}

/** Compose drawing calls DispatchFunction's Java cases make (value-class arguments Java can't pass). */
object DispatchDrawing {
    /** A stroke of [width] px drawn with an android path effect (kind 13's dashed outline). */
    @JvmStatic
    fun stroke(width: Float, effect: android.graphics.PathEffect): DrawStyle = Stroke(width, pathEffect = effect.toComposePathEffect())

    /** A packed color as the Color that gradient stops hold. */
    @JvmStatic
    fun color(packed: Long): Any = Color(packed.toULong())

    /** A top-to-bottom gradient through the (fraction, Color) stops. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun verticalGradient(stops: Array<kotlin.Pair<*, *>>): Brush =
        Brush.verticalGradient(*(stops as Array<kotlin.Pair<Float, Color>>))

    /** Fills the whole draw area with [brush]. */
    @JvmStatic
    fun fill(scope: DrawScope, brush: Brush) = scope.drawRect(brush, Offset.Zero)
}
