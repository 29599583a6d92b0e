/*
 * Replaces the active composition range, or the selection when there is no composition
 * (compositionStart of -1), with the committed text, then collapses the selection to a cursor
 * placed relative to it. Equality, hashing and toString use only the plain text and the cursor
 * offset, so styling in StyledText never makes two commands differ.
 */
package unnamed

class CommitTextCommand(
    val text: StyledText,
    val newCursorPosition: Int
) : EventListener {
    constructor(text: String, newCursorPosition: Int) : this(StyledText(text), newCursorPosition)

    override fun onEvent(buffer: TextEditBuffer) {
        val composition = buffer.compositionStart
        if (composition != -1) {
            buffer.replace(composition, buffer.compositionEnd, this.text.text)
        } else {
            buffer.replace(buffer.selectionStart, buffer.selectionEnd, this.text.text)
        }

        // Anything other than a collapsed selection yields -1, and the clamp below then pulls the
        // cursor to 0.
        val commitTextStartPos = if (buffer.selectionStart == buffer.selectionEnd) buffer.selectionEnd else -1
        // With text "abc" and a collapsed selection at 5, an offset of 1 gives 5 and an offset of
        // 0 gives 5 + 0 - 3 = 2.
        val newCursorPos = if (this.newCursorPosition > 0) {
            commitTextStartPos + this.newCursorPosition - 1
        } else {
            commitTextStartPos + this.newCursorPosition - this.text.text.length
        }
        // Keeps the cursor inside 0..length, however large or negative the requested offset.
        val coercedPos = newCursorPos.coerceIn(0, (buffer.content as TextStorage).length())
        buffer.setSelection(coercedPos, coercedPos)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommitTextCommand) return false
        if (this.text.text != other.text.text) return false
        if (this.newCursorPosition != other.newCursorPosition) return false
        return true
    }

    override fun hashCode(): Int {
        var result = text.text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String {
        return "CommitTextCommand(text='${text.text}', newCursorPosition=$newCursorPosition)"
    }
}
