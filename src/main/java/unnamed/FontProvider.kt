package unnamed

import androidx.compose.ui.text.font.FontFamily

/** The font family resolver that text layout loads typefaces through. */
class FontProvider(@JvmField val resolver: FontFamily.Resolver)
