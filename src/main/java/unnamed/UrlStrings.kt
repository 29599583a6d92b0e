package unnamed

import java.net.URI
import java.net.URISyntaxException

object UrlStrings {
    /** True when the string parses as a URI reference. */
    @JvmStatic
    fun isValid(url: String): Boolean = try {
        URI(url)
        true
    } catch (e: URISyntaxException) {
        false
    }
}
