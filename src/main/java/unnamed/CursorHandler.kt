package unnamed

import androidx.compose.ui.geometry.Offset

/** Drag selection over the reader's text (Compose's selection manager): the dragged end follows the pointer. */
class CursorHandler(@JvmField val controller: ReaderController) {
    /** [adjustment] is the selection granularity the caller asks for; the selection moves by characters. */
    fun select(value: ReaderController.Value, position: Offset, isStartHandle: Boolean, @Suppress("UNUSED_PARAMETER") adjustment: Any?) {
        val layout = controller.textState?.layoutResult() ?: return
        val offset = layout.getOffsetForPosition(position)
        val start = TextRange.getStart(value.selection)
        val end = TextRange.getEnd(value.selection)
        val next = if (isStartHandle) packRange(offset, end) else packRange(start, offset)
        if (next != value.selection) controller.onValueChange(ReaderController.Value(value.annotated, next))
    }
}
