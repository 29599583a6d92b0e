package unnamed

import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

// Material3's menu positioning (MenuPosition and the popup position provider) under the names
// the dropdown menu's position provider calls them by.

typealias kd = (IntRect, IntRect) -> Unit

/** Density.roundToPx of a dp value. */
fun Density.p0(dp: Float): Int = Dp(dp).roundToPx()

/** The rectangle's top-left corner packed (x high, y low). */
fun IntRect.a(): Long = (left.toLong() shl 32) or (top.toLong() and 0xffffffffL)

/** A popup position provider that works on packed sizes and offsets; [packedPosition] is its position. */
interface PackedPopupPositionProvider : PopupPositionProvider {
    fun packedPosition(anchorBounds: IntRect, windowSize: Long, layoutDirection: LayoutDirection, popupContentSize: Long): Long

    override fun calculatePosition(anchorBounds: IntRect, windowSize: IntSize, layoutDirection: LayoutDirection, popupContentSize: IntSize): IntOffset {
        val packed = packedPosition(anchorBounds, windowSize.packed(), layoutDirection, popupContentSize.packed())
        return IntOffset((packed shr 32).toInt(), packed.toInt())
    }
}

private fun IntSize.packed(): Long = (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)

/** A horizontal menu position candidate (MenuPosition.Horizontal). */
interface HorizontalMenuPosition {
    fun position(anchorBounds: IntRect, windowSize: Long, menuWidth: Int, layoutDirection: LayoutDirection): Int
}

/** A vertical menu position candidate (MenuPosition.Vertical). */
interface VerticalMenuPosition {
    fun position(anchorBounds: IntRect, windowSize: Long, menuHeight: Int): Int
}

/** The menu's alignment line placed on the anchor's alignment line, shifted by [offset] (mirrored in RTL). */
data class HorizontalAnchorAlignment(val menuAlignment: Alignment.Horizontal, val anchorAlignment: Alignment.Horizontal, val offset: Int) : HorizontalMenuPosition {
    override fun position(anchorBounds: IntRect, windowSize: Long, menuWidth: Int, layoutDirection: LayoutDirection): Int {
        val anchorAlignmentOffset = anchorAlignment.align(0, anchorBounds.width, layoutDirection)
        val menuAlignmentOffset = -menuAlignment.align(0, menuWidth, layoutDirection)
        val resolvedOffset = if (layoutDirection == LayoutDirection.Ltr) offset else -offset
        return anchorBounds.left + anchorAlignmentOffset + menuAlignmentOffset + resolvedOffset
    }
}

/** The menu's alignment line placed on the anchor's alignment line, shifted down by [offset]. */
data class VerticalAnchorAlignment(val menuAlignment: Alignment.Vertical, val anchorAlignment: Alignment.Vertical, val offset: Int) : VerticalMenuPosition {
    override fun position(anchorBounds: IntRect, windowSize: Long, menuHeight: Int): Int {
        val anchorAlignmentOffset = anchorAlignment.align(0, anchorBounds.height)
        val menuAlignmentOffset = -menuAlignment.align(0, menuHeight)
        return anchorBounds.top + anchorAlignmentOffset + menuAlignmentOffset + offset
    }
}

/** The menu aligned in the window's width. */
data class HorizontalWindowAlignment(val alignment: Alignment.Horizontal) : HorizontalMenuPosition {
    override fun position(anchorBounds: IntRect, windowSize: Long, menuWidth: Int, layoutDirection: LayoutDirection): Int =
        alignment.align(menuWidth, (windowSize shr 32).toInt(), layoutDirection)
}

/** The menu aligned in the window's height, kept [margin] clear of its edges. */
data class VerticalWindowAlignment(val alignment: Alignment.Vertical, val margin: Int) : VerticalMenuPosition {
    override fun position(anchorBounds: IntRect, windowSize: Long, menuHeight: Int): Int {
        val windowHeight = windowSize.toInt()
        if (menuHeight >= windowHeight - 2 * margin) return Alignment.CenterVertically.align(menuHeight, windowHeight)
        return alignment.align(menuHeight, windowHeight).coerceIn(margin, windowHeight - margin - menuHeight)
    }
}

/** The absolute window-edge alignments: d left, e right. */
object fs {
    @JvmField val d: Alignment.Horizontal = AbsoluteAlignment.Left
    @JvmField val e: Alignment.Horizontal = AbsoluteAlignment.Right
}

/** A rectangle from its packed top-left offset and packed size. */
object MenuRects {
    @JvmStatic
    fun a(offset: Long, size: Long): IntRect {
        val left = (offset shr 32).toInt()
        val top = offset.toInt()
        return IntRect(left, top, left + (size shr 32).toInt(), top + size.toInt())
    }
}

/** DpOffset's text form of a packed dp offset. */
object PackedDpOffsets {
    @JvmStatic
    fun text(packed: Long): String = DpOffset(Dp(Float.fromBits((packed shr 32).toInt())), Dp(Float.fromBits(packed.toInt()))).toString()
}
