/*
 * Adapts Compose drawing calls to the packed-argument form the border's draw code uses, unpacking
 * at each call into Compose's Size, Offset and CornerRadius. ContentParams and BorderCache hold
 * the border's state. CanvasRecord, CanvasState and DrawParamsView are thin views that read and
 * write the cache's or draw context's fields on each access instead of keeping copies. The draw
 * itself is one of four ContentDrawScope lambdas: the cached bitmap, a round rect, a plain
 * rectangle, or the content alone. Each lambda draws the content first, so the border lands on
 * top. Integer codes become Compose enums, and bit masks choose default parameters.
 */
package unnamed

import android.graphics.RectF
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.DrawTransform
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import java.util.WeakHashMap
import kotlin.jvm.internal.Ref

// Compose foundation's border modifier as its inlined draw-cache code names it: sizes, offsets
// and corner radii packed in a Long (x or width in the high 32 bits).

/** The border node's state: width in dp, brush, shape, and the cache it draws through. */
class ContentParams(@JvmField var borderWidth: Float, @JvmField var brush: Brush, @JvmField var shape: Shape) {
    /**
     * Null until a cache is assigned; borderStroke simply returns the current brush.
     */
    @JvmField var cache: BorderCache? = null
    val borderStroke: Brush get() = brush
}

/** The size and layout direction the draw cache is built for. */
class DrawCacheTarget(private val scope: CacheDrawScope) {
    /**
     * The scope's size is read and packed on every call, so a resize shows on the next call.
     */
    fun size(): Long = packFloats(scope.size.width, scope.size.height)
    val layoutDirection: LayoutDirection get() = scope.layoutDirection
}

/**
 * A new wrapper is built on each access; it keeps only the scope, so it never holds a stale size.
 */
val CacheDrawScope.target: DrawCacheTarget get() = DrawCacheTarget(this)

fun CacheDrawScope.density(): Float = density

/** The cached draw: [block] runs on every draw with the content scope. */
fun CacheDrawScope.onDraw(block: (ContentDrawScope) -> Any?): DrawResult = onDrawWithContent { block(this) }

/**
 * Unpacks the Long size, then calls the Shape's own createOutline.
 */
fun Shape.createOutline(size: Long, layoutDirection: LayoutDirection, density: Density): Outline =
    createOutline(unpackSize(size), layoutDirection, density)

/**
 * These aliases give Compose types the names the draw code uses, and the names don't describe the
 * types: LineResult is a rounded outline, PathResult a rectangle.
 */
typealias EffectList = DrawTransform
typealias RoundedRectResult = Outline.Generic
typealias LineResult = Outline.Rounded
typealias PathResult = Outline.Rectangle
typealias CornerRect = RoundRect
typealias EmptyStyle = Fill

/**
 * The colour's packed 64-bit value as a signed Long; Color(x.toULong()) elsewhere turns it back
 * unchanged.
 */
val SolidColor.color: Long get() = value.value.toLong()

/** A tint filter of [color] in [blendMode]. */
class TintFilter(color: Long, blendMode: Int) {
    // The filter is built once, from the packed colour and the blend mode code mapped by
    // blendModeOf.
    @JvmField val filter: ColorFilter = ColorFilter.tint(Color(color.toULong()), blendModeOf(blendMode))
}

fun Path.bounds(): Rect = getBounds()

val Path.path: android.graphics.Path get() = asAndroidPath()

/**
 * The weak keys let a path be garbage-collected while it still has an entry here; its rect then
 * goes with it.
 */
private val pathRects = WeakHashMap<Path, RectF>()

/** The rect a path reuses to add rectangles. */
var Path.rect: RectF?
    get() = pathRects[this]
    set(value) { pathRects[this] = value }

/**
 * Code 1 is intersect, 2 union, 3 xor and 4 reverse difference; 0 and any other code give
 * difference. The Boolean from op is returned as is.
 */
fun Path.op(path1: Path, path2: Path, operation: Int): Boolean = op(path1, path2, when (operation) {
    1 -> PathOperation.Intersect
    2 -> PathOperation.Union
    3 -> PathOperation.Xor
    4 -> PathOperation.ReverseDifference
    else -> PathOperation.Difference
})

/**
 * Logs at error level under the tag "Path" and throws nothing, so the caller carries on.
 */
fun PathFactory.reportError(message: String) {
    android.util.Log.e("Path", message)
}

@JvmInline
value class BitmapConfig(val value: Int)

fun ImageBitmap.config(): Int = config.value

val ImageBitmap.androidBitmap: android.graphics.Bitmap get() = asAndroidBitmap()

object ReaderState2 {
    // Config 1 gives an alpha-only bitmap; 0 and every other code give ARGB_8888.
    @JvmStatic
    fun createBitmap(width: Int, height: Int, config: Int): ImageBitmap =
        ImageBitmap(width, height, if (config == 1) ImageBitmapConfig.Alpha8 else ImageBitmapConfig.Argb8888)

    /** The reader bottom bar's left page button icon. */
    @JvmStatic
    fun pageIcon(): androidx.compose.ui.graphics.vector.ImageVector =
        androidx.compose.material.icons.Icons.AutoMirrored.Filled.KeyboardArrowLeft
}

object CanvasDefaults {
    /**
     * A single platform canvas with no bitmap behind it, shared by everything that reads
     * emptyCanvas.
     */
    @JvmField val emptyCanvas: android.graphics.Canvas = android.graphics.Canvas()
}

/** A Compose canvas over the platform canvas set into it. */
class CanvasRecord() {
    /**
     * Null until a canvas comes in through the secondary constructor or the canvas setter.
     */
    private var compose: Canvas? = null

    constructor(canvas: Canvas) : this() {
        compose = canvas
    }

    /**
     * Setting a platform canvas wraps it in a new Compose canvas and setting null clears it;
     * reading returns the platform canvas underneath, or null.
     */
    var canvas: android.graphics.Canvas?
        get() = compose?.nativeCanvas
        set(value) { compose = value?.let { Canvas(it) } }

    /**
     * Throws NullPointerException when no canvas is set, so save, restore and drawPath need one
     * set first.
     */
    val composeCanvas: Canvas get() = compose!!

    fun save() = composeCanvas.save()

    fun restore() = composeCanvas.restore()

    fun drawPath(path: Path, paint: androidx.compose.ui.graphics.Paint) = composeCanvas.drawPath(path, paint)
}

var BorderCache.bitmap: ImageBitmap?
    get() = imageBitmap
    set(value) { imageBitmap = value }

/**
 * Each read wraps the cache's canvas in a new CanvasRecord. Writing stores the record's Compose
 * canvas, which throws if the record holds none; null clears the field.
 */
var BorderCache.canvasRecord: CanvasRecord?
    get() = canvas?.let { CanvasRecord(it) }
    set(value) { canvas = value?.composeCanvas }

/**
 * As with canvasRecord, each read makes a new CanvasState over the cache's draw scope, and writing
 * stores the state's scope back.
 */
var BorderCache.drawState: CanvasState?
    get() = canvasDrawScope?.let { CanvasState(it) }
    set(value) { canvasDrawScope = value?.scope }

/** A draw scope as the border's compiled draw calls take it. */
open class DrawTarget(@JvmField val scope: CanvasDrawScope) {
    /**
     * Size and centre are read from the scope when called, then packed.
     */
    fun size(): Long = packFloats(scope.size.width, scope.size.height)
    fun center(): Long = packFloats(scope.center.x, scope.center.y)

    companion object {
        // Forwards the packed arguments and the mask unchanged to DrawingScope.drawRect.
        @JvmStatic
        fun drawRect(target: DrawTarget, color: Long, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?, blendMode: Int, mask: Int) =
            DrawingScope.drawRect(target.scope, color, topLeft, size, alpha, style, blendMode, mask)

        // Mask bit 4 forces alpha to 1. Bit 8, or a null style, draws as Fill. For example, mask
        // 12 with alpha 0.5 and a Stroke draws an opaque filled path.
        @JvmStatic
        fun drawPath(target: DrawTarget, path: Path, brush: Brush, alpha: Float, style: DrawStyle?, mask: Int) =
            target.scope.drawPath(path, brush, if (mask and 4 != 0) 1f else alpha, if (mask and 8 != 0 || style == null) Fill else style)
    }
}

/** The draw parameters of a canvas draw scope, read and set through its draw context. */
class DrawParamsView(private val context: DrawContext) {
    /**
     * Every property here reads or writes the draw context directly, so a change is seen by the
     * scope's next draw.
     */
    var density: Density
        get() = context.density
        set(value) { context.density = value }
    var layoutDirection: LayoutDirection
        get() = context.layoutDirection
        set(value) { context.layoutDirection = value }
    /**
     * Reading wraps the context's canvas in a new CanvasRecord; setting needs a record that holds
     * a canvas, or it throws.
     */
    var canvas: CanvasRecord
        get() = CanvasRecord(context.canvas)
        set(value) { context.canvas = value.composeCanvas }
    /**
     * Packed on read and unpacked on write; the context keeps the Size itself.
     */
    var size: Long
        get() = packFloats(context.size.width, context.size.height)
        set(value) { context.size = unpackSize(value) }
    fun size(): Long = size
}

/**
 * Defaults to a fresh CanvasDrawScope; drawParams builds a new view over the same draw context on
 * each access.
 */
class CanvasState(scope: CanvasDrawScope = CanvasDrawScope()) : DrawTarget(scope) {
    val drawContext: DrawContext get() = scope.drawContext
    val drawParams: DrawParamsView get() = DrawParamsView(scope.drawContext)
    fun getSize(): Long = size()
    /**
     * Hands all arguments unchanged to paintFor and returns its Paint.
     */
    fun configurePaint(brush: BrushType?, style: DrawStyle, alpha: Float, filter: TintFilter?, blendMode: Int, filterQuality: Int): androidx.compose.ui.graphics.Paint =
        paintFor(brush, style, alpha, filter, blendMode, filterQuality)
}

fun DrawContext.size(): Long = packFloats(size.width, size.height)

fun DrawContext.setSize(packed: Long) {
    size = unpackSize(packed)
}

/**
 * Unpacks the pivot into an Offset and scales around it.
 */
fun DrawTransform.scale(scaleX: Float, scaleY: Float, pivot: Long) = scale(scaleX, scaleY, unpackOffset(pivot))

/**
 * Here the packed value holds ints, not floats: the high 32 bits are the width and the low 32 the
 * height. For example, (3 shl 32) or 5 gives 3f by 5f, repacked with packFloats.
 */
object IntSizes {
    /** A packed integer size as a packed float size. */
    @JvmStatic
    fun toSize(packed: Long): Long = packFloats((packed shr 32).toInt().toFloat(), packed.toInt().toFloat())
}

/** A Stroke from the compiled call with its default mask (bit set: that parameter takes its default). */
fun StrokeStyle(width: Float, miterLimit: Float, cap: Int, join: Int, pathEffect: PathEffect?, mask: Int): DrawStyle = Stroke(
    width,
    if (mask and 2 != 0) Stroke.DefaultMiter else miterLimit,
    when (if (mask and 4 != 0) 0 else cap) { 1 -> StrokeCap.Round; 2 -> StrokeCap.Square; else -> StrokeCap.Butt },
    when (if (mask and 8 != 0) 0 else join) { 1 -> StrokeJoin.Round; 2 -> StrokeJoin.Bevel; else -> StrokeJoin.Miter },
    if (mask and 16 != 0) null else pathEffect,
)

object ImageUtils {
    @JvmStatic fun isSimple(roundRect: RoundRect): Boolean = roundRect.isSimple
}

object ClosedPath {
    @JvmStatic fun addRoundRect(path: Path, roundRect: RoundRect) = path.addRoundRect(roundRect)
}

/**
 * The other corner radii pack x and y into one Long the same way sizes are packed.
 */
val RoundRect.topRightRadius: Long get() = packFloats(topRightCornerRadius.x, topRightCornerRadius.y)
val RoundRect.bottomLeftRadius: Long get() = packFloats(bottomLeftCornerRadius.x, bottomLeftCornerRadius.y)
val RoundRect.bottomRightRadius: Long get() = packFloats(bottomRightCornerRadius.x, bottomRightCornerRadius.y)

/**
 * Float.fromBits reads x from the high and y from the low 32 bits, which hold the floats' raw
 * bits; the radius is then shrunk by the given amount.
 */
fun AnimationUtils.shrink(radius: Long, by: Float): CornerRadius =
    shrink(CornerRadius(Float.fromBits((radius shr 32).toInt()), Float.fromBits(radius.toInt())), by)

/** An outline kind the border has no drawing for. */
fun ComposeUtils.fail(): Nothing = throw NoWhenBranchMatchedException()

/** The border drawn offscreen: the cached bitmap at the outline's bounds, tinted by [filter]. */
class GradientLambda(
    private val bounds: Rect,
    private val ref: Ref.ObjectRef<Any?>,
    private val packedSize: Long,
    private val filter: TintFilter?,
) : (ContentDrawScope) -> Unit {
    // The content is drawn first, then the cached bitmap at the bounds' top-left. srcSize takes
    // ints from the packed size (width high, height low), so only that part of the bitmap is
    // drawn.
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        scope.translate(bounds.left, bounds.top) {
            // ref.element must hold an ImageBitmap by draw time, or this cast throws
            // ClassCastException.
            drawImage(ref.element as ImageBitmap, srcSize = IntSize((packedSize shr 32).toInt(), packedSize.toInt()), colorFilter = filter?.filter)
        }
    }
}

/** A round-rect border with one corner radius. */
class FillLambda(
    private val fillArea: Boolean,
    private val brush: Brush,
    private val cornerRadius: Long,
    private val halfStroke: Float,
    private val strokeWidth: Float,
    private val topLeft: Long,
    private val borderSize: Long,
    private val style: DrawStyle,
) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        // The radius is stored as raw float bits, x in the high half and y in the low half.
        val radius = CornerRadius(Float.fromBits((cornerRadius shr 32).toInt()), Float.fromBits(cornerRadius.toInt()))
        when {
            // The first matching case wins, so fillArea fills the whole rounded shape whatever the
            // radius.
            fillArea -> scope.drawRoundRect(brush, cornerRadius = radius)
            // If the radius is narrower than half the stroke, the inner area inset by strokeWidth
            // is clipped out and the rest filled, leaving a ring. For example, radius 2 with a
            // 6-pixel stroke (half 3) takes this branch.
            radius.x < halfStroke -> scope.clipRect(
                strokeWidth, strokeWidth, scope.size.width - strokeWidth, scope.size.height - strokeWidth,
                androidx.compose.ui.graphics.ClipOp.Difference,
            ) { drawRoundRect(brush, cornerRadius = radius) }
            else -> scope.drawRoundRect(
                brush, unpackOffset(topLeft), unpackSize(borderSize), AnimationUtils.shrink(radius, halfStroke), style = style,
            )
        }
    }
}

/** A rectangle border. */
class SwitchLambda3(
    private val brush: Brush,
    private val topLeft: Long,
    private val size: Long,
    private val style: DrawStyle,
) : (ContentDrawScope) -> Unit {
    /**
     * Draws the content, then the rectangle in the given style at the unpacked offset and size.
     */
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        scope.drawRect(brush, unpackOffset(topLeft), unpackSize(size), style = style)
    }
}

/** The border's draw when nothing is to be drawn: the content alone. */
class ContentOnlyDraw(@Suppress("unused") private val kind: Byte) : (ContentDrawScope) -> Unit {
    /**
     * Draws only the content, with no border.
     */
    override fun invoke(scope: ContentDrawScope) = scope.drawContent()
}
