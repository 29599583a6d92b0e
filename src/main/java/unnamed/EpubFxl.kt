/*
 * Holds an optional chapter link and url for a left and a right side, all null by default, as a
 * value with field-by-field equality. equals, hashCode and toString cover the four fields in the
 * same order. hashCode counts a null field as 0, so instances with equal fields hash alike.
 */
package unnamed

class EpubFxl(
    val leftLink: ChapterRef? = null,
    val leftUrl: Entry2? = null,
    val rightLink: ChapterRef? = null,
    val rightUrl: Entry2? = null
) : EpubFxlBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpubFxl) return false

        if (leftLink != other.leftLink) return false
        if (leftUrl != other.leftUrl) return false
        if (rightLink != other.rightLink) return false
        if (rightUrl != other.rightUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = leftLink?.hashCode() ?: 0
        result = 31 * result + (leftUrl?.hashCode() ?: 0)
        result = 31 * result + (rightLink?.hashCode() ?: 0)
        result = 31 * result + (rightUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EpubFxl(" +
                "leftLink=$leftLink, " +
                "leftUrl=$leftUrl, " +
                "rightLink=$rightLink, " +
                "rightUrl=$rightUrl)"
    }
}
