/*
 * Builds a Compose linear gradient brush from loosely typed input, unpacking colours and offsets
 * first.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Compose's linear gradient from boxed colors, optional stops and packed start/end offsets. */
object GradientBrushes {
    @JvmStatic
    fun linear(colors: List<*>, stops: List<Float>?, start: Long, end: Long): Brush {
        // A boxed Color passes through, and any other Number is read as a Color's raw packed bits
        // rather than as an ARGB int.
        val c = colors.map { if (it is Color) it else Color((it as Number).toLong().toULong()) }
        // Offsets are packed as Compose packs them: x's float bits in the high 32 bits, y's in the
        // low 32.
        val from = Offset(Float.fromBits((start ushr 32).toInt()), Float.fromBits(start.toInt()))
        val to = Offset(Float.fromBits((end ushr 32).toInt()), Float.fromBits(end.toInt()))
        // Each stop is paired with the colour at the same index, and zip drops any extras when the
        // lists differ in length.
        return if (stops == null) Brush.linearGradient(c, from, to)
        else Brush.linearGradient(*stops.zip(c).toTypedArray(), start = from, end = to)
    }
}
