package unnamed

import androidx.compose.ui.graphics.Color

/** Packed colours (Color.value as a long) the compiled drawing code compares and fills with. */
object ColorValues {
    @JvmField val black: Long = Color.Black.value.toLong()
    @JvmField val unspecified: Long = Color.Unspecified.value.toLong()
}
