package unnamed

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

// The popup position gaps of TimedOffsetSource (Compose foundation's text handle position provider).

/**
 * Compose's PopupPositionProvider on packed sizes and offsets (width/x high, height/y low):
 * [computeOffset] gives the popup's position from the anchor's bounds, the window size, the layout
 * direction and the popup's size.
 */
interface OffsetProvider : PopupPositionProvider {
    fun computeOffset(anchorBounds: CaptureRegion, windowSize: Long, layoutDirection: MeasureContext, popupContentSize: Long): Long

    override fun calculatePosition(anchorBounds: IntRect, windowSize: IntSize, layoutDirection: LayoutDirection, popupContentSize: IntSize): IntOffset {
        val bounds = CaptureRegion(anchorBounds.left, anchorBounds.top, anchorBounds.right, anchorBounds.bottom)
        val packed = computeOffset(bounds, packSize(windowSize), BoxDirection(layoutDirection), packSize(popupContentSize))
        return IntOffset((packed shr 32).toInt(), packed.toInt())
    }

    private fun packSize(size: IntSize): Long = (size.width.toLong() shl 32) or (size.height.toLong() and 0xffffffffL)
}

/** A position read when the popup is placed (foundation's OffsetProvider): an Offset packed as two float bits, Unspecified when there is none. */
fun interface HandleOffsetSource {
    fun current(): Long
}
