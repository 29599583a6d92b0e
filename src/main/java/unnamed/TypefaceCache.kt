package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle

/** A paragraph's intrinsics: its text, style and spans resolved to typefaces (Compose's ParagraphIntrinsics). */
class TypefaceCache(
    text: String,
    style: TextStyle,
    spanStyles: List<AnnotatedString.Range<SpanStyle>>,
    placeholders: List<AnnotatedString.Range<Placeholder>>,
    fontProvider: FontProvider,
    density: LayoutDensity,
    @JvmField val softWrap: Boolean,
) {
    @JvmField
    val intrinsics: ParagraphIntrinsics =
        ParagraphIntrinsics(text, style, spanStyles, placeholders, density, fontProvider.resolver)

    /** The width the text takes on one line per paragraph. */
    fun width(): Float = intrinsics.maxIntrinsicWidth
}
