/*
 * Applies an input method's set-composing-text request to an editing buffer. It replaces the
 * current composition, or the selection when there is no composition, then marks the inserted text
 * as the new composition and moves the cursor.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString as FileResult2
import unnamed.TextGapBuffer as TypefaceListener

internal class SetComposingTextCommand(
    initialText: String,
    private val newCursorPosition: Int,
) : EventListener {
    /**
     * Text is kept as an AnnotatedString, but equality and hashing use only its plain text plus
     * newCursorPosition.
     */
    private val text = FileResult2(initialText)

    override fun onEvent(buffer: EditingBuffer) {
        val text: String = text.text
        val compositionStart = buffer.compositionStart
        if (compositionStart != -1) {
            buffer.replace(compositionStart, buffer.compositionEnd, text)
            // With empty text the range is still replaced, but no new composition is set.
            if (text.isNotEmpty()) {
                buffer.setComposition(compositionStart, compositionStart + text.length)
            }
        } else {
            val selectionStart = buffer.selectionStart
            buffer.replace(selectionStart, buffer.selectionEnd, text)
            if (text.isNotEmpty()) {
                buffer.setComposition(selectionStart, selectionStart + text.length)
            }
        }
        val selectionStart2 = buffer.selectionStart
        val selectionEnd = buffer.selectionEnd

        // The new cursor is placed relative to the collapsed selection (or -1 when a range is
        // selected), moved by newCursorPosition and clamped to the text range.

        val previousSelectionEnd = if (selectionStart2 == selectionEnd) selectionEnd else -1
        // For example, after inserting "abc" with the cursor collapsed at 5, newCursorPosition 1
        // gives 5 and 0 gives 2, placing it after or before the text. A selected range starts from
        // -1, and results are clamped to the buffer length.
        val cursor = if (newCursorPosition > 0) {
            previousSelectionEnd + newCursorPosition - 1
        } else {
            previousSelectionEnd + newCursorPosition - text.length
        }.coerceIn(0, (buffer.content as TypefaceListener).getLength())
        buffer.setSelection(cursor, cursor)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is SetComposingTextCommand &&
            text.text == other.text.text &&
            newCursorPosition == other.newCursorPosition
    }

    override fun hashCode(): Int = text.text.hashCode() * 31 + newCursorPosition

    override fun toString(): String {
        return "SetComposingTextCommand(text='${text.text}', newCursorPosition=$newCursorPosition)"
    }
}
