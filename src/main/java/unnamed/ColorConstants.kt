package unnamed

import androidx.compose.ui.graphics.Color

object ColorConstants {
    @JvmField val black: Long = Color.Black.value.toLong()
    /** The fill of Material icon paths. */
    @JvmField val defaultColor: Long = black
}
