package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.ui.text.font.FontFamily
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat

/** The font family resolver that text layout loads typefaces through. */
class FontProvider(@JvmField val resolver: FontFamily.Resolver) {
    companion object {
        /** Fetches each request's fonts from its provider; a fetch that does not succeed fails the result. */
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getFontFamilyResult(context: Context, requests: List<FontRequest>): FontFamilyResult {
            val families = ArrayList<Array<FontInfo>>()
            for (request in requests) {
                val result = FontsContractCompat.fetchFonts(context, null, request)
                if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK) {
                    return FontFamilyResult(families, true)
                }
                families.add(result.fonts.map { FontInfo(it) }.toTypedArray())
            }
            return FontFamilyResult(families, false)
        }
    }
}
