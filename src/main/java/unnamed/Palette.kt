package unnamed

import androidx.compose.ui.graphics.Color

/** Colours of the shelf screens and reader themes not in ColorPalette, packed as Color.value. */
object Palette {
    @JvmField val SURFACE_ALT: Long = Color(0xFFF7F1E6).value.toLong()
    @JvmField val DIALOG_BG: Long = Color(0xFFFFFBF5).value.toLong()
    @JvmField val BADGE_TEXT: Long = Color(0xFFFFFFFF).value.toLong()
    /** The dark reader theme's bars (tagColorsFor kind 2). */
    @JvmField val HIGHLIGHT: Long = Color(0xFF1D2320).value.toLong()
    @JvmField val HIGHLIGHT_BORDER: Long = Color(0xFF3A403B).value.toLong()
    @JvmField val ON_HIGHLIGHT: Long = Color(0xFF9DB08A).value.toLong()
}
