package unnamed

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.shape
import androidx.compose.ui.semantics.stateDescription

// The app's own modifier nodes (on ModifierNode) draw into Compose's ContentDrawScope; sizes,
// offsets and corner radii come packed in a Long (x or width in the high 32 bits).

/** A node that draws, and may say it covers its bounds. */
interface DrawModifierNode {
    fun drawPainter(drawer: ContentDrawer)
    fun isOpaque(): Boolean = false
}

/** A node whose cached state is dropped when it is reused. */
interface ObserverModifierNode {
    fun resetState()
}

/** A node that adds semantics. */
interface SemanticsModifierNode {
    fun applySemantics(holder: PageItemHolder)
}

typealias ContentDrawer = ContentDrawScope
typealias PageItemHolder = SemanticsPropertyReceiver
typealias ColorInfo = Outline.Rectangle
typealias RoundedOutline = Outline.Rounded
typealias PathOutline = Outline.Generic

internal fun unpackOffset(packed: Long) = Offset(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))
internal fun unpackSize(packed: Long) = Size(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))
internal fun packFloats(a: Float, b: Float): Long = (a.toRawBits().toLong() shl 32) or (b.toRawBits().toLong() and 0xffffffffL)

/** The draw scope's size, packed. */
class DrawScopeSize(@JvmField val size: Long)

val ContentDrawScope.drawScope: DrawScopeSize get() = DrawScopeSize(packFloats(size.width, size.height))

fun DrawScope.drawBitmap(brush: Brush, topLeft: Long, size: Long, alpha: Float, style: DrawStyle) =
    drawRect(brush, unpackOffset(topLeft), unpackSize(size), alpha, style)

fun DrawScope.drawRoundRect(brush: Brush, topLeft: Long, size: Long, cornerRadius: Long, alpha: Float, style: DrawStyle) =
    drawRoundRect(brush, unpackOffset(topLeft), unpackSize(size), CornerRadius(Float.fromBits((cornerRadius shr 32).toInt()),
        Float.fromBits(cornerRadius.toInt())), alpha, style)

fun DrawScope.drawPath(path: Path, brush: Brush, alpha: Float, style: DrawStyle, blendMode: Int) =
    drawPath(path, brush, alpha, style, null, blendModeOf(blendMode))

internal fun blendModeOf(value: Int): BlendMode = listOf(
    BlendMode.Clear, BlendMode.Src, BlendMode.Dst, BlendMode.SrcOver, BlendMode.DstOver, BlendMode.SrcIn, BlendMode.DstIn,
    BlendMode.SrcOut, BlendMode.DstOut, BlendMode.SrcAtop, BlendMode.DstAtop, BlendMode.Xor, BlendMode.Plus, BlendMode.Modulate,
    BlendMode.Screen, BlendMode.Overlay, BlendMode.Darken, BlendMode.Lighten, BlendMode.ColorDodge, BlendMode.ColorBurn,
    BlendMode.Hardlight, BlendMode.Softlight, BlendMode.Difference, BlendMode.Exclusion, BlendMode.Multiply, BlendMode.Hue,
    BlendMode.Saturation, BlendMode.Color, BlendMode.Luminosity,
).getOrElse(value) { BlendMode.SrcOver }

/** The top-left corner's radius, packed. */
val RoundRect.topLeftRadius: Long get() = packFloats(topLeftCornerRadius.x, topLeftCornerRadius.y)

/** The path of a rounded outline whose corners differ; null when one radius serves all. */
val Outline.Rounded.path: Path? get() = if (roundRect.isSimple) null else Path().apply { addRoundRect(roundRect) }

/** DrawScope's drawRect with its default mask (bit set: that parameter takes its default). */
object DrawingScope {
    @JvmStatic
    fun drawRect(scope: DrawScope, color: Long, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?, blendMode: Int, mask: Int) {
        val offset = if (mask and 2 != 0) Offset.Zero else unpackOffset(topLeft)
        scope.drawRect(Color(color.toULong()), offset,
            if (mask and 4 != 0) Size(scope.size.width - offset.x, scope.size.height - offset.y) else unpackSize(size),
            if (mask and 8 != 0) 1f else alpha, if (mask and 16 != 0 || style == null) Fill else style, null,
            if (mask and 64 != 0) BlendMode.SrcOver else blendModeOf(blendMode))
    }

    @JvmStatic
    fun drawPainter(scope: DrawScope, brush: Brush, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?, mask: Int) {
        val offset = if (mask and 2 != 0) Offset.Zero else unpackOffset(topLeft)
        scope.drawRect(brush, offset,
            if (mask and 4 != 0) Size(scope.size.width - offset.x, scope.size.height - offset.y) else unpackSize(size),
            if (mask and 8 != 0) 1f else alpha, if (mask and 16 != 0 || style == null) Fill else style)
    }
}

object DrawUtils {
    /** Builds the node's cached outline (the callback stores it). */
    @JvmStatic
    fun updateCache(node: ModifierNode, build: () -> Any?) {
        build()
    }

    @JvmStatic
    fun applyTint(scope: DrawScope, outline: Outline, color: Long) = scope.drawOutline(outline, Color(color.toULong()))

    @JvmStatic
    fun rectSize(rect: Rect): Long = packFloats(rect.width, rect.height)
}

object FillStyle {
    @JvmField val instance: DrawStyle = Fill
}

object WhenErrors {
    @JvmStatic
    fun noBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
}

object PageAdapter {
    /** The delegated semantics properties, index 0 being stateDescription as in SemanticsPropertiesKt. */
    @JvmField val properties: Array<kotlin.reflect.KProperty<*>> = arrayOf(SemanticsPropertyReceiver::stateDescription)

    /** The only String-typed text property of a node is its content description. */
    @JvmStatic
    fun setText(receiver: SemanticsPropertyReceiver, text: String) {
        receiver.contentDescription = text
    }

    /** The shape a node clips its content to, for accessibility services. */
    @JvmStatic
    fun setContentScale(holder: SemanticsPropertyReceiver, shape: Shape?) {
        if (shape != null) holder.shape = shape
    }
}

/** Shape that needs no outline: the plain rectangle. */
val AtomicFieldUpdater.None: Shape get() = RectangleShape

/** Asks a node to redraw after its cached state was dropped (the app's own nodes draw on their next pass). */
fun AtomicFieldUpdater.resetNode(node: Any) {
    if (node is androidx.compose.ui.node.DrawModifierNode) notifyState(node)
}
