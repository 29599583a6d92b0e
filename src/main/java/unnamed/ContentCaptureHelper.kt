/*
 * For each translation response, looks up the semantics node whose id is the response's key among
 * the host's current nodes. It then passes the translated text to that node's text-substitution
 * action.
 */
package unnamed

import android.util.LongSparseArray
import android.view.translation.ViewTranslationResponse
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString

/** Compose's view-translation support: translated texts go to their nodes' text substitution. */
object ContentCaptureHelper {
    @JvmStatic
    fun applyTranslationResponses(host: ContentCaptureHost, responses: LongSparseArray<*>) {
        val nodes = host.currentNodes()
        for (i in 0 until responses.size()) {
            // An entry is skipped, not treated as an error, when it is not a response, has no
            // translated text, or its node is gone or has no text-substitution action.
            val response = responses.valueAt(i) as? ViewTranslationResponse ?: continue
            val translated = response.getValue("android:text")?.text ?: continue
            val node = nodes[responses.keyAt(i).toInt()] as? SemanticsNode ?: continue
            node.config.getOrNull(SemanticsActions.SetTextSubstitution)?.action?.invoke(AnnotatedString(translated.toString()))
        }
    }
}
