package unnamed

/** The text of an [EditingBuffer] (Compose keeps it in a gap buffer; a StringBuilder does the same work). */
class TextGapBuffer(text: String) {
    private val chars = StringBuilder(text)

    fun length(): Int = chars.length

    fun getLength(): Int = chars.length

    fun charAt(index: Int): Char = chars[index]

    fun replace(start: Int, end: Int, text: String) {
        chars.replace(start, end, text)
    }

    override fun toString(): String = chars.toString()
}

typealias TextStorage = TextGapBuffer
