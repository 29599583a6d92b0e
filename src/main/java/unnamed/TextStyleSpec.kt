package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

object TextStyleSpec {
    /**
     * TextStyle.copy as compiled: the values the callers pass, and the mask over copy's 24
     * parameters (bit set: keep the style's own value). Bits: 0 color, 1 fontSize, 2 fontWeight,
     * 3 fontStyle, 5 fontFamily (in fontStyle's place), 7 letterSpacing, 17 lineHeight.
     */
    @JvmStatic
    fun copyOf(style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, letterSpacing: Long,
               lineHeight: Long, other: Any?, mask: Int): TextStyle {
        fun given(bit: Int) = mask and (1 shl bit) == 0
        return style.copy(
            color = if (given(0)) Color(color.toULong()) else style.color,
            fontSize = if (given(1)) textUnit(fontSize) else style.fontSize,
            fontWeight = if (given(2)) fontWeight else style.fontWeight,
            fontStyle = if (given(3)) fontStyle as FontStyle? else style.fontStyle,
            fontFamily = if (given(5)) fontStyle as androidx.compose.ui.text.font.FontFamily? else style.fontFamily,
            letterSpacing = if (given(7)) textUnit(letterSpacing) else style.letterSpacing,
            lineHeight = if (given(17)) textUnit(lineHeight) else style.lineHeight,
        )
    }
}
