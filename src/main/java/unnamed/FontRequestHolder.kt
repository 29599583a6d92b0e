/*
 * Holds a context and a font request and fetches that request's fonts from their provider,
 * returning the first font of a successful result. A lock guards the pending loader callback,
 * which finishLoading clears.
 */
package unnamed

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import androidx.emoji2.text.EmojiCompat

// EmojiCompat's font-request loader state: the pending callback and the font fetch it runs.
class FontRequestHolder(@JvmField val context: Context, private val request: FontRequest) {
    @JvmField val lock = Any()
    @JvmField var callback: EmojiCompat.MetadataRepoLoaderCallback? = null

    fun fetchFonts(): FontsContractCompat.FontInfo {
        val result = FontsContractCompat.fetchFonts(context, null, request)
        // A non-OK status and, below, an empty font list both throw a RuntimeException that
        // carries the reason, so a caller gets a font or an exception.
        if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw RuntimeException("fetchFonts failed (" + result.statusCode + ")")
        }
        val fonts = result.fonts
        if (fonts.isEmpty()) throw RuntimeException("fetchFonts failed (empty result)")
        return fonts[0]
    }

    fun finishLoading() {
        synchronized(lock) { callback = null }
    }
}
