package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/** A link annotation as ValueMapper case 22 reads it: its styles per state. */
abstract class LinkStyleHolder {
    abstract fun quadruple(): LinkStyleParts?
}

/** A link's styles: plain, focused, hovered and pressed (Compose's TextLinkStyles). */
class LinkStyleParts(
    @JvmField val first: LinkSpanStyle?,
    @JvmField val second: LinkSpanStyle?,
    @JvmField val third: LinkSpanStyle?,
    @JvmField val fourth: LinkSpanStyle?,
)

/** A Compose SpanStyle, built from the default-argument form Java callers use. */
class LinkSpanStyle(@JvmField val style: SpanStyle) {
    // A set bit of mask leaves that part at SpanStyle's default.
    constructor(
        color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, fontSynthesis: Any?,
        fontFamily: FontFamily?, fontFeatureSettings: String?, letterSpacing: Long, baselineShift: Any?,
        geometricTransform: TextGeometricTransform?, localeList: LocaleList?, background: Long,
        textDecoration: TextDecoration?, shadow: Shadow?, mask: Int,
    ) : this(
        SpanStyle(
            color = if (mask and 1 != 0) Color.Unspecified else Color(color.toULong()),
            fontSize = if (mask and 2 != 0) TextUnit.Unspecified else rawTextUnit(fontSize),
            fontWeight = fontWeight,
            fontStyle = fontStyle as FontStyle?,
            fontSynthesis = fontSynthesis as FontSynthesis?,
            fontFamily = fontFamily,
            fontFeatureSettings = fontFeatureSettings,
            letterSpacing = if (mask and 128 != 0) TextUnit.Unspecified else rawTextUnit(letterSpacing),
            baselineShift = baselineShift as BaselineShift?,
            textGeometricTransform = geometricTransform,
            localeList = localeList,
            background = if (mask and 2048 != 0) Color.Unspecified else Color(background.toULong()),
            textDecoration = textDecoration,
            shadow = shadow,
        )
    )

    private companion object {
        // TextUnit's packed form: unit type in bits 32..39, the float value in the low 32 bits.
        fun rawTextUnit(raw: Long): TextUnit = when (raw and 0xFF00000000L) {
            0x100000000L -> Float.fromBits(raw.toInt()).sp
            0x200000000L -> Float.fromBits(raw.toInt()).em
            else -> TextUnit.Unspecified
        }
    }
}
