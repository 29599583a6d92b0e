package unnamed

import androidx.compose.ui.unit.IntRect

/** Places a dropdown menu along one axis: its offset for the anchor's bounds, the window size (packed IntSize) and the menu's size. */
fun interface AlignmentStrategy {
    fun align(bounds: IntRect, windowSize: Long, fillHeight: Int): Int
}
