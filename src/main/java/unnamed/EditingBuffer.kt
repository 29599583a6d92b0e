package unnamed

/** Compose's EditingBuffer: the edited text with its selection and IME composition, which the edit commands change. */
class EditingBuffer(text: String, selectionStart: Int = text.length, selectionEnd: Int = selectionStart) {
    @JvmField val textBuffer = TextGapBuffer(text)
    @JvmField var selectionStart = selectionStart
    @JvmField var selectionEnd = selectionEnd
    @JvmField var compositionStart = -1
    @JvmField var compositionEnd = -1

    val content: TextGapBuffer get() = textBuffer

    fun charAt(index: Int): Char = textBuffer.charAt(index)

    /** Replaces [start, end) and puts the cursor after the new text; a composition ends. */
    fun replace(start: Int, end: Int, text: String) {
        val min = minOf(start, end)
        textBuffer.replace(min, maxOf(start, end), text)
        selectionStart = min + text.length
        selectionEnd = selectionStart
        compositionStart = -1
        compositionEnd = -1
    }

    /** Deletes [start, end); selection and composition move with the text around them. */
    fun delete(start: Int, end: Int) {
        val min = minOf(start, end)
        val max = maxOf(start, end)
        textBuffer.replace(min, max, "")
        fun shift(p: Int) = if (p <= min) p else if (p >= max) p - (max - min) else min
        selectionStart = shift(selectionStart)
        selectionEnd = shift(selectionEnd)
        if (compositionStart != -1) {
            compositionStart = shift(compositionStart)
            compositionEnd = shift(compositionEnd)
            if (compositionStart == compositionEnd) {
                compositionStart = -1
                compositionEnd = -1
            }
        }
    }

    fun setSelection(start: Int, end: Int) {
        selectionStart = start
        selectionEnd = end
    }

    fun setComposition(start: Int, end: Int) {
        compositionStart = start
        compositionEnd = end
    }

    override fun toString(): String = textBuffer.toString()
}

typealias TextEditBuffer = EditingBuffer
