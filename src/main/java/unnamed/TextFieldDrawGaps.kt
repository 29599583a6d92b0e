package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawTransform
import androidx.compose.ui.unit.LayoutDirection

/** An outlined field's label size, read when the border is drawn. */
typealias LabelSizeSource = () -> Any?

/** The field's content padding; start and end in dp for the given direction. */
typealias PaddingProvider = PaddingValues

fun PaddingValues.start(layoutDirection: LayoutDirection): Float = calculateStartPadding(layoutDirection).value

fun PaddingValues.end(layoutDirection: LayoutDirection): Float = calculateEndPadding(layoutDirection).value

/** Where the label sits along the top border. */
typealias SliceLayout = Alignment.Horizontal

fun Alignment.Horizontal.place(size: Int, space: Int, layoutDirection: LayoutDirection): Int =
    align(size, space, layoutDirection)

val DrawScope.canvas: DrawScope get() = this

fun DrawContext.packedSize(): Long = packFloats(size.width, size.height)

/** A clip by op code: 0 cuts the rect out, 1 keeps only the rect. */
fun DrawTransform.clipRect(left: Float, top: Float, right: Float, bottom: Float, op: Int) =
    clipRect(left, top, right, bottom, if (op == 0) ClipOp.Difference else ClipOp.Intersect)

object CanvasStateHelper {
    /** Undoes a save on the context's canvas and puts back the size it had before. */
    @JvmStatic
    fun restore(context: DrawContext, packedSize: Long) {
        context.canvas.restore()
        context.size = Size(Float.fromBits((packedSize shr 32).toInt()), Float.fromBits(packedSize.toInt()))
    }
}

/** A styled span of the editor's text: [start, end) and its style. */
data class StyledRange(val start: Int, val end: Int, val payload: Any?)

/** The empty style an editor span gets when it is cleared. */
class StyleAnnotation {
    override fun equals(other: Any?): Boolean = other is StyleAnnotation
    override fun hashCode(): Int = 0
}

/** Compose's EditProcessor: applies a batch of edit commands to the field's current value. */
class LayoutMeasurer(@JvmField var value: EditorValue) {
    fun measure(commands: List<*>): EditorValue {
        val current = value
        val buffer = EditingBuffer(current.text, TextRange.getStart(current.selection), TextRange.getEnd(current.selection))
        commands.forEach { (it as EventListener).onEvent(buffer) }
        val next = LayoutCache(StyledText(buffer.toString()), SelectionRange.pack(buffer.selectionStart, buffer.selectionEnd))
        value = next
        return next
    }
}

/** The input session of a field, told of each value the editor produces. */
fun interface EditorSession {
    fun onLayout(oldValue: EditorValue?, newValue: EditorValue)
}
