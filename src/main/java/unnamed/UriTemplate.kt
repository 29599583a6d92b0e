/*
 * Wraps a URI template string. Equality and hashing use only that string, and its variables are
 * parsed from it on first access.
 */
package unnamed

/**
 * Describes the URI template and URI variables
 */
public class UriTemplate(public val uri: String) {

    private val variables by lazy {
        uriVariables(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UriTemplate) return false

        if (uri != other.uri) return false

        return true
    }

    override fun hashCode(): Int {
        return uri.hashCode()
    }

    override fun toString(): String {
        return "URITemplate(uri=$uri)"
    }
}
