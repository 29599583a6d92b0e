package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

/** Compose's Color boxed under its shrunk name: [a] is the packed colour; the companion holds the named colours. */
class tf0(@JvmField val a: Long) {
    companion object {
        @JvmField val b: Long = Color.Black.value.toLong()
        @JvmField val f: Long = Color.Transparent.value.toLong()
        @JvmField val g: Long = Color.Unspecified.value.toLong()

        /** Color.copy(alpha = alpha). */
        @JvmStatic fun b(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    }
}

/** Compose's colour functions under their shrunk file name. */
object k51 {
    /** Color.compositeOver(background). */
    @JvmStatic fun t(color: Long, background: Long): Long =
        Color(color.toULong()).compositeOver(Color(background.toULong())).value.toLong()

    /** Color(argb) from a 32-bit ARGB value. */
    @JvmStatic fun j(argb: Long): Long = Color(argb).value.toLong()
}
