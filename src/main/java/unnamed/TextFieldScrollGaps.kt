package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/** A text field's vertical scroll layout as its placement lambda (DrawAction kind 4) reads it. */
class ColumnSpec(
    @JvmField val scroller: TextScroller,
    @JvmField val cursorOffset: Int,
    @JvmField val transformed: TransformedText,
    @JvmField val layoutResult: () -> Measured?,
)

/** The text field's last layout. */
class Measured(@JvmField val value: TextLayoutResult)

/** How far a text field is scrolled, moved so that the cursor stays visible (Compose's TextFieldScrollerPosition). */
class TextScroller {
    @JvmField val offset = Dimension(0f)
    private var previousCursor = Rect.Zero

    fun update(orientation: Orientation, cursorRect: Rect, containerSize: Int, textFieldSize: Int) {
        val difference = (textFieldSize - containerSize).toFloat()
        if (cursorRect.left != previousCursor.left || cursorRect.top != previousCursor.top) {
            val vertical = orientation == Orientation.Vertical
            val start = if (vertical) cursorRect.top else cursorRect.left
            val end = if (vertical) cursorRect.bottom else cursorRect.right
            val visibleStart = offset.getFloatValue()
            val visibleEnd = visibleStart + containerSize
            val shift = when {
                end > visibleEnd -> end - visibleEnd
                start < visibleStart && end - start > containerSize -> end - visibleEnd
                start < visibleStart -> start - visibleStart
                else -> 0f
            }
            offset.setFloatValue(visibleStart + shift)
            previousCursor = cursorRect
        }
        offset.setFloatValue(offset.getFloatValue().coerceIn(0f, maxOf(difference, 0f)))
    }
}

/** LayoutUtils.cursorRect as the text field scroll names it: the cursor's rect in the scroller, 2dp wide. */
object TextFieldScrollCalls {
    fun cursorRect(density: Density, cursorOffset: Int, transformed: TransformedText, layout: TextLayoutResult?, rtl: Boolean, textFieldWidth: Int): Rect {
        val rect = layout?.getCursorRect(transformed.offsetMapping.originalToTransformed(cursorOffset)) ?: Rect.Zero
        val thickness = with(density) { 2.dp.roundToPx() }
        val left = if (rtl) textFieldWidth - rect.left - thickness else rect.left
        val right = if (rtl) textFieldWidth - rect.left else rect.left + thickness
        return rect.copy(left = left, right = right)
    }
}
