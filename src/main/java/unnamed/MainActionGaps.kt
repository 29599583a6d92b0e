package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

// The main screen's action callbacks' helpers (MainActionInvoker).

/** Opens [url] with the platform's VIEW intent, typed with [mimeType] when one is given. */
fun BackgroundModifiers.launchViewIntent(context: Context, url: String, mimeType: String?) {
    val intent = Intent(Intent.ACTION_VIEW).apply {
        if (mimeType != null) setDataAndType(Uri.parse(url), mimeType) else data = Uri.parse(url)
        if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}

/** savedstate's read errors: a key present in the bundle but holding no value of the asked type. */
object SavedStateErrors {
    @JvmStatic
    fun keyNotFound(key: String): Nothing =
        throw IllegalArgumentException("No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type.")
}
