/*
 * Gives short names to Compose's link annotation types and opens a URI by starting a VIEW activity
 * for the parsed string.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation

typealias AnnotationRange = AnnotatedString.Range<*>
typealias LinkTarget = LinkAnnotation
typealias UrlLink = LinkAnnotation.Url

/** Opens link URIs with the platform's VIEW intent. */
class UriOpener(@JvmField val context: Context) : UriHandler {
    override fun openUri(uri: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }
}
