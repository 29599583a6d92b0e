package unnamed

import androidx.compose.ui.graphics.Color

/** Compose colour helpers for callers that hold a colour as its packed long. */
object ColorMath {
    /** Color(argb) as its packed value: 0xFF112233 gives the sRGB colour #112233, opaque. */
    @JvmStatic
    fun color(argb: Long): Long = Color(argb).value.toLong()
}
