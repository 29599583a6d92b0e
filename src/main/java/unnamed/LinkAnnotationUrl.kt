/*
 * Holds a URL plus optional styles as a Holder, comparing and hashing by both fields, while
 * toString shows only the url.
 */
package unnamed

public class LinkAnnotationUrl(
    val url: String,
    private val styles: NxQuadruple?,
) : Holder() {
    /**
     * Returns the stored styles, which may be null.
     */
    override fun getStyles(): NxQuadruple? {
        return styles
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkAnnotationUrl) return false
        if (url != other.url) return false
        if (styles != other.styles) return false
        return true
    }

    // The trailing factor leaves a slot for a third component that is always absent.
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (styles?.hashCode() ?: 0)
        return 31 * result
    }

    override fun toString(): String {
        return buildString {
            append("LinkAnnotation.Url(")
            append("url=")
            append(url)
            append(')')
        }
    }
}
