/*
 * Value holder for a footnote's text. Equality and hash depend only on noteContent, and toString
 * wraps it as FootnoteContext(noteContent=...).
 */
package unnamed

class FootnoteContext(
    val noteContent: String
) {
    override fun toString(): String {
        return MiscUtils.concatThreeStrings("FootnoteContext(noteContent=", this.noteContent, ")")
    }

    override fun hashCode(): Int {
        return this.noteContent.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FootnoteContext) {
            return false
        }
        if (this.noteContent != other.noteContent) {
            return false
        }
        return true
    }
}
