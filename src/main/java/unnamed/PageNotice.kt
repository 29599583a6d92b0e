/*
 * Holds a notice's text, an until value and an optional pending chapter, with equality over all
 * three fields.
 */
package unnamed

internal class PageNotice(
    val text: String,
    val until: Long,
    val pendingChapter: Int?,
) {
    /**
     * Identical references are equal at once, and two null pendingChapter values compare equal.
     */
    override fun equals(other: Any?) = if (this !== other) (other is PageNotice && text == other.text && until == other.until && pendingChapter == other.pendingChapter) else true

    override fun hashCode(): Int {
        var result = this.text.hashCode()
        result = (31 * result) + (this.until).hashCode()
        // A null chapter hashes as 0, keeping hashCode consistent with equals.
        result = (31 * result) + (this.pendingChapter?.hashCode() ?: 0)
        return result
    }

    override fun toString() = "Notice(text=" + this.text + ", until=" + this.until + ", pendingChapter=" + this.pendingChapter + ")"
}
