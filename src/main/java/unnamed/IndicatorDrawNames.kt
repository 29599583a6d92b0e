package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/** Compose's DrawScope under the shrunk name the circular indicator's draw lambda uses. */
interface IndicatorDrawScope : DrawScope {
    /** The size packed as Compose packs it: width bits high, height bits low. */
    fun e(): Long = (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xFFFFFFFFL)

    /** Pixels to dp (the value of toDp). */
    fun R(px: Float): Float = px.toDp().value
}

/** The indicator's stroke: width in px and cap (0 butt, 1 round, 2 square). */
class IndicatorStroke(@JvmField val width: Float, @JvmField val cap: Int) {
    val stroke: Stroke get() = Stroke(width, cap = when (cap) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt })
}

object CircularIndicator {
    /** Material3's drawCircularIndicator: an arc inset by half the stroke so it stays inside the bounds. */
    @JvmStatic
    fun draw(scope: IndicatorDrawScope, startAngle: Float, sweep: Float, color: Long, stroke: IndicatorStroke) {
        val inset = stroke.width / 2
        val diameter = scope.size.width - 2 * inset
        scope.drawArc(Color(color.toULong()), startAngle, sweep, false, Offset(inset, inset), Size(diameter, diameter), style = stroke.stroke)
    }
}
