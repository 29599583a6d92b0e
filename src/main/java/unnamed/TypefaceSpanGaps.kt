package unnamed

import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult

// The paragraph's typeface-span lambda (ComposeLambda2.applyTypefaceSpan) under the names it uses.

/**
 * A span style (Compose's SpanStyle): how the text is painted ([brush]), its font attributes
 * (fontStyle and fontSynthesis carry their int values), spacing, decoration and drawing.
 */
class BrushValue(
    val brush: TextForeground,
    val fontSize: TextUnit,
    @JvmField val fontWeight: FontWeight?,
    @JvmField val fontStyle: FontStyleValue?,
    @JvmField val fontSynthesis: TextDecorationValue?,
    @JvmField val fontFamily: FontFamily?,
    val fontFeatureSettings: String?,
    val letterSpacing: TextUnit,
    val baselineShift: BaselineShift?,
    val textGeometricTransform: TextGeometricTransform?,
    val localeList: LocaleList?,
    val background: Color,
    val textDecoration: TextDecoration?,
    val shadow: Shadow?,
    val platformStyle: PlatformStyle?,
    val drawStyle: DrawStyle?,
)

/** Compose's FontStyle value (normal 0, italic 1), compared by value. */
data class FontStyleValue(@JvmField val value: Int)

/** Compose's FontSynthesis value (a weight and style flag mask), compared by value. */
data class TextDecorationValue(@JvmField val value: Int)

/** The spannable's owner: its cache is the paragraph's typeface resolution state. */
class SpanTarget(@JvmField val cache: TypefaceCacheArgs)

/** The paragraph's font resolver and the chain of typefaces that may still change (async fonts). */
class TypefaceCacheArgs(@JvmField val resolver: FontFamilyResolverImpl) {
    @JvmField var cachedTypeface: TypefaceChain? = null
}

class FontFamilyResolverImpl(@JvmField val resolver: FontFamily.Resolver) {
    fun resolve(family: FontFamily?, weight: FontWeight, style: Int, synthesis: Int): FontResult {
        val state = resolver.resolve(family, weight, FontStyle(style), FontSynthesis(synthesis))
        return if (state is TypefaceResult.Immutable) FontLoaded(state) else FontResult(state)
    }
}

/** A resolution whose typeface may still change. */
open class FontResult(@JvmField val state: State<Any>)

/** A resolution that is final: its typeface never changes. */
class FontLoaded(state: State<Any>) : FontResult(state) {
    @JvmField val typeface: Any = state.value
}

/** Compose's dirty tracker: remembers a changeable resolution and the typeface it gave at first. */
class TypefaceChain(@JvmField val result: FontResult, @JvmField val next: TypefaceChain?) {
    @JvmField val cache: Any = result.state.value
}
