package unnamed

import androidx.compose.ui.graphics.Color

/** Compose colour helpers for callers that hold a colour as its packed long. */
object ColorMath {
    /** A packed Compose Color as an ARGB int. */
    @JvmStatic
    fun toArgb(color: Long): Int = ModifierChain.toArgb(color)

    /** Color(argb) as its packed value: 0xFF112233 gives the sRGB colour #112233, opaque. */
    @JvmStatic
    fun color(argb: Long): Long = Color(argb).value.toLong()

    /** Color(x, y, z, alpha) in the Compose colour space that has the given one's id, packed. */
    @JvmStatic
    fun createColor(x: Float, y: Float, z: Float, alpha: Float, colorSpace: ColorSpace2): Long =
        Color(x, y, z, alpha, UiNodes.colorSpace(colorSpace.id)).value.toLong()
}
