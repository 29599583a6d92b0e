package unnamed

import android.net.Uri
import java.net.URI
import java.net.URISyntaxException

/** The template's text, with its {variables} unexpanded. */
val UriTemplate.pattern: String get() = uri

/** The URL this text denotes, or null when it is no valid URI reference. */
fun String.toAssetUrl(): Entry2? =
    try {
        URI(this)
        Entry2(Uri.parse(this))
    } catch (e: URISyntaxException) {
        null
    }
