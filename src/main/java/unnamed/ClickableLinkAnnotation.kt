/*
 * Holder variant that carries a tag and optional NxQuadruple styles and returns the styles from
 * getStyles; equals and hashCode use tag and styles, while toString shows only the tag.
 */
package unnamed

class ClickableLinkAnnotation(
    val tag: String,
    private val styles: NxQuadruple?,
) : Holder() {
    override fun getStyles(): NxQuadruple? = styles

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ClickableLinkAnnotation) return false

        if (tag != other.tag) return false
        if (styles != other.styles) return false
        if (null != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = tag.hashCode()
        // A null styles hashes as 0 through Kotlin's nullable hashCode.
        result = 31 * result + styles.hashCode()
        result = 31 * result + 0
        return result
    }

    override fun toString(): String {
        return "LinkAnnotation.Clickable(tag=$tag)"
    }
}
