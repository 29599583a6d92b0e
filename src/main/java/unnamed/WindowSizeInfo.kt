package unnamed

import androidx.compose.ui.unit.DpSize

/** A window's size in pixels (packed IntSize, width in the high 32 bits) and in dp. */
data class WindowSizeInfo(val pxSize: Long, val dpSize: DpSize)
