/*
 * Adapters that let cursor-drawing code reach Compose graphics through plain values. Sizes and
 * offsets are passed as packed Longs, and paint style, stroke cap, join and filter quality as int
 * codes. CursorPaint wraps one Compose Paint and translates each code to its enum on write and
 * back on read. CursorCanvas exposes the draw context's size in packed form, which Brush.applyTo
 * unpacks.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.OffsetMapping

// SwitchLambda case 8 (text field cursor) under the names it uses.

/** The cursor's blinking alpha. */
class CursorAlpha(@JvmField val scale: Animatable<Float, AnimationVector1D>)

fun Animatable<Float, AnimationVector1D>.current(): Float = value

/**
 * Maps an offset in the original text to its position in the transformed text.
 */
fun OffsetMapping.offsetToIndex(offset: Int): Int = originalToTransformed(offset)

/** The text field's last layout, null before the first measure. */
class PaintSource {
    // Volatile, so a layout written on one thread is seen by a reader on another.
    @Volatile @JvmField var layout: CursorLayout? = null

    /** The field's keyboard controller; the D-pad centre key (TaskCallback kind 7) resumes it to show the keyboard. */
    @JvmField var holder: Releasable? = null

    fun measured(): CursorLayout? = layout
}

class CursorLayout(@JvmField val textLayout: TextLayoutResult)

/**
 * Copies the cursor rectangle's edges in left, top, right, bottom order.
 */
fun TextLayoutResult.cursorRect(offset: Int): FloatRect =
    getCursorRect(offset).let { FloatRect(it.left, it.top, it.right, it.bottom) }

fun ContentDrawScope.flush() = drawContent()

/**
 * Each read builds a new CursorCanvas, so a paint stored on one is not seen through the next.
 */
val ContentDrawScope.canvasState: CursorCanvas get() = CursorCanvas(drawContext)

/**
 * size() packs the width's float bits into the high 32 bits and the height's into the low 32. The
 * mask stops a sign-extended height from overwriting the width half.
 */
class CursorCanvas(@JvmField val drawParams: DrawContext) {
    @JvmField var paint: CursorPaint? = null

    /** The canvas size packed as width and height float bits. */
    fun size(): Long = drawParams.size.let { (it.width.toRawBits().toLong() shl 32) or (it.height.toRawBits().toLong() and 0xffffffffL) }
}

/** A compose Paint with the int codes the shrunk build writes: style 0 fill else stroke, cap/join ordinals. */
class CursorPaint(@JvmField val paint: Paint) {
    val nativePaint: android.graphics.Paint get() = paint.asFrameworkPaint()
    val colorFilter: ColorFilter? get() = paint.colorFilter
    val pathEffect: PathEffect? get() = paint.pathEffect
    /**
     * Style reads return the last code set, not one derived from paint.style. Any nonzero code
     * maps to Stroke, so setStyle(2) reads back 2.
     */
    private var styleCode = 0
    val style: Int get() = styleCode

    fun setup(style: Int) = setStyle(style)

    fun setStyle(code: Int) {
        styleCode = code
        paint.style = if (code == 0) PaintingStyle.Fill else PaintingStyle.Stroke
    }

    fun setColorFilter(filter: ColorFilter?) { paint.colorFilter = filter }
    fun setPathEffect(effect: PathEffect?) { paint.pathEffect = effect }
    fun setStrokeWidth(width: Float) { paint.strokeWidth = width }
    /**
     * Codes 0–3 mean None, Low, Medium and High; any other code throws IndexOutOfBoundsException.
     */
    fun setFilterQuality(code: Int) { paint.filterQuality = listOf(FilterQuality.None, FilterQuality.Low, FilterQuality.Medium, FilterQuality.High)[code] }

    /**
     * Codes are 0 Butt, 1 Round and 2 Square; setting a code outside 0–2 throws
     * IndexOutOfBoundsException.
     */
    var strokeCap: Int
        get() = listOf(StrokeCap.Butt, StrokeCap.Round, StrokeCap.Square).indexOf(paint.strokeCap)
        set(v) { paint.strokeCap = listOf(StrokeCap.Butt, StrokeCap.Round, StrokeCap.Square)[v] }

    /**
     * Codes are 0 Miter, 1 Round and 2 Bevel; setting a code outside 0–2 throws
     * IndexOutOfBoundsException.
     */
    var strokeJoin: Int
        get() = listOf(StrokeJoin.Miter, StrokeJoin.Round, StrokeJoin.Bevel).indexOf(paint.strokeJoin)
        set(v) { paint.strokeJoin = listOf(StrokeJoin.Miter, StrokeJoin.Round, StrokeJoin.Bevel)[v] }
}

/**
 * Each call wraps a fresh default Paint.
 */
fun BorderModifier.createPaint(): CursorPaint = CursorPaint(Paint())


/**
 * Unpacks the size the way CursorCanvas.size packs it: high 32 bits width, low 32 bits height.
 */
fun Brush.applyTo(alpha: Float, size: Long, paint: CursorPaint) =
    applyTo(Size(Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt())), paint.paint, alpha)

/**
 * Both points arrive packed and go through unpackOffset before drawing with the wrapped Paint.
 */
fun Canvas.drawLine(start: Long, end: Long, paint: CursorPaint) = drawLine(unpackOffset(start), unpackOffset(end), paint.paint)
