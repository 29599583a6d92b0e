package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope

// Compose drawing as the compiled canvas lambdas call it: packed sizes, offsets and colours, and
// DrawScope's default-mask helpers (bit set: that parameter takes its default).

/** The scope's size, packed (width in the high 32 bits). */
fun DrawScope.size(): Long = packFloats(size.width, size.height)

fun DrawScope.drawContext(): DrawContext = drawContext

fun DrawContext.canvas(): Canvas = canvas

typealias LayerCanvas = Canvas
typealias LayerPaint = Paint

object Paints {
    @JvmStatic fun create(): Paint = Paint()
}

object PathFactory {
    @JvmStatic fun create(): AndroidPath = AndroidPath()

    /** A vector path that starts at (x, y). */
    @JvmStatic fun start(x: Float, y: Float): PathBuilder = PathBuilder().moveTo(x, y)
}

/** The platform path a Compose path draws. */
val AndroidPath.path: android.graphics.Path get() = internalPath

/** A Compose colour filter over a platform one, with the colour matrix it was made from. */
class ColorFilterHolder2(filter: android.graphics.ColorFilter) {
    val filter: ColorFilter = filter.asComposeColorFilter()
    var matrix: FloatArray? = null
}

fun Paint.setColorFilter(holder: ColorFilterHolder2?) {
    colorFilter = holder?.filter
}

fun Canvas.saveLayer(bounds: FloatRect, paint: Paint) = saveLayer(Rect(bounds.left, bounds.top, bounds.right, bounds.bottom), paint)

/** A boxed Compose colour from its packed value. */
operator fun ColorValue3.invoke(packed: Long): Color = Color(packed.toULong())

object BrushSpan {
    /** A top-to-bottom gradient through [colors]. */
    @JvmStatic fun fromColors(colors: List<Color>): Brush = Brush.verticalGradient(colors)
}

fun DrawScope.Companion.fillRect(scope: DrawScope, brush: Brush, topLeft: Long, size: Long, alpha: Float, style: Any?, mask: Int) =
    DrawingScope.drawPainter(scope, brush, topLeft, size, alpha, style as androidx.compose.ui.graphics.drawscope.DrawStyle?, mask)

fun DrawScope.Companion.fillCircle(scope: DrawScope, color: Long, radius: Float, center: Long, mask: Int) =
    scope.drawCircle(Color(color.toULong()), if (mask and 2 != 0) scope.size.minDimension / 2f else radius,
        if (mask and 4 != 0) scope.center else unpackOffset(center))

fun DrawScope.Companion.fillPath(scope: DrawScope, path: AndroidPath, color: Long, style: Any?, mask: Int) =
    scope.drawPath(path, Color(color.toULong()))

fun DrawScope.Companion.paintImage(scope: DrawScope, color: Long, topLeft: Long, size: Long, alpha: Float, style: Any?, blendMode: Int,
                                   mask: Int) =
    DrawingScope.drawRect(scope, color, topLeft, size, alpha, null, blendMode, mask or 16)

/** The manga reader preview's prefs under the names its drawing reads: the tint, its opacity (%) and blend. */
typealias ProgressRenderData = MangaReaderPrefs

val MangaReaderPrefs.downloadAhead: Int get() = tintOpacity
val MangaReaderPrefs.imageSource: String get() = tint
val MangaReaderPrefs.blendSource: BlendMode get() = blend

/** The reading direction under the name the reader's settings callbacks read. */
val MangaReaderPrefs.readingDirection: ReadDirection get() = direction

object ResourceManager {
    /** A "#rrggbb" tint as a packed colour (black when it does not parse). */
    @JvmStatic
    fun toImage(tint: String): Long =
        Color(runCatching { android.graphics.Color.parseColor(tint) }.getOrDefault(android.graphics.Color.BLACK)).value.toLong()

    /** The reader's blend choice as Compose's blend mode number. */
    @JvmStatic
    fun toBlend(blend: BlendMode): Int = when (blend) {
        BlendMode.NORMAL -> 3
        BlendMode.MULTIPLY -> 24
        BlendMode.SCREEN -> 14
        BlendMode.OVERLAY -> 15
        BlendMode.DARKEN -> 16
        BlendMode.LIGHTEN -> 17
    }
}
