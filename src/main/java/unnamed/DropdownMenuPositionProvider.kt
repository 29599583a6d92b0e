/*
 * Places a dropdown popup by trying candidate placements in a fixed order and keeping the first
 * one that fits the window. Offsets and sizes travel as Longs, with x or width in the high 32 bits
 * and y or height in the low 32 bits. The constructor unpacks the content offset once and builds
 * every candidate. packedPosition then runs a horizontal pass and a separate vertical pass, packs
 * the chosen x and y the same way, reports them through onPositionCalculated and returns them.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntRect

class DropdownMenuPositionProvider(
    val contentOffset: Long,
    val density: Density,
    val onPositionCalculated: kd,
) : PackedPopupPositionProvider {

    /**
     * Serves both as the margin given to the two window-half vertical candidates and as the gap
     * the vertical fit test requires at the top and bottom.
     */
    val verticalMargin: Int = density.p0(48f)

    val primaryAnchorX: HorizontalAnchorAlignment
    val secondaryAnchorX: HorizontalAnchorAlignment
    val leftHalfWindowX: HorizontalWindowAlignment
    val rightHalfWindowX: HorizontalWindowAlignment
    val primaryAnchorY: VerticalAnchorAlignment
    val flippedAnchorY: VerticalAnchorAlignment
    val alternateAnchorY: VerticalAnchorAlignment
    val topHalfWindowY: VerticalWindowAlignment
    val bottomHalfWindowY: VerticalWindowAlignment

    init {
        // The content offset is packed as two float bit patterns: x in the high half, y in the low half.
        val contentOffsetX = density.p0(Float.fromBits((contentOffset shr 32).toInt()))
        primaryAnchorX = HorizontalAnchorAlignment(Alignment.Start, Alignment.Start, contentOffsetX)
        secondaryAnchorX = HorizontalAnchorAlignment(Alignment.End, Alignment.End, contentOffsetX)
        leftHalfWindowX = HorizontalWindowAlignment(fs.d)
        rightHalfWindowX = HorizontalWindowAlignment(fs.e)
        val contentOffsetY = density.p0(Float.fromBits((contentOffset and 0xffffffffL).toInt()))
        primaryAnchorY = VerticalAnchorAlignment(Alignment.Top, Alignment.Bottom, contentOffsetY)
        flippedAnchorY = VerticalAnchorAlignment(Alignment.Bottom, Alignment.Top, contentOffsetY)
        alternateAnchorY = VerticalAnchorAlignment(Alignment.CenterVertically, Alignment.Top, contentOffsetY)
        topHalfWindowY = VerticalWindowAlignment(Alignment.Top, verticalMargin)
        bottomHalfWindowY = VerticalWindowAlignment(Alignment.Bottom, verticalMargin)
    }

    override fun packedPosition(
        anchorBounds: IntRect,
        windowSize: Long,
        layoutDirection: LayoutDirection,
        popupContentSize: Long,
    ): Long {
        // Compute horizontal position.
        val anchorX = (anchorBounds.a() shr 32).toInt()
        val windowWidth = (windowSize shr 32).toInt()
        // Two anchor-relative candidates come first, then one window-half candidate chosen by
        // where the anchor lies; e.g. anchorX 300 in a 1000-wide window gives 300 < 500, so
        // leftHalfWindowX is used.
        val horizontalCandidateList: List<HorizontalMenuPosition> =
            listOf(
                primaryAnchorX,
                secondaryAnchorX,
                if (anchorX < windowWidth / 2) leftHalfWindowX else rightHalfWindowX,
            )

        var x = 0
        // Keeps the first x whose span lies inside 0..windowWidth; e.g. width 1000, popup 300: x
        // 800 ends at 1100 and is skipped, x 500 ends at 800 and is kept. The last candidate is
        // kept even when it does not fit.
        for ((index, anchor) in horizontalCandidateList.withIndex()) {
            val popupWidth = (popupContentSize shr 32).toInt()
            x = anchor.position(anchorBounds, windowSize, popupWidth, layoutDirection)
            if (index == horizontalCandidateList.lastIndex) {
                break
            }
            if (x >= 0 && (x + popupWidth) <= windowWidth) {
                break
            }
        }

        // Compute vertical position.
        val anchorY = (anchorBounds.a() and 0xffffffffL).toInt()
        val windowHeight = (windowSize and 0xffffffffL).toInt()
        val verticalCandidateList: List<VerticalMenuPosition> =
            listOf(
                primaryAnchorY,
                flippedAnchorY,
                alternateAnchorY,
                if (anchorY < windowHeight / 2) topHalfWindowY else bottomHalfWindowY,
            )

        var y = 0
        for ((index, anchor) in verticalCandidateList.withIndex()) {
            val popupHeight = (popupContentSize and 0xffffffffL).toInt()
            val candidateY = anchor.position(anchorBounds, windowSize, popupHeight)
            // Unlike the horizontal test, a vertical candidate must leave verticalMargin free at
            // both edges. The last of the four candidates is taken unchecked, so y is always set.
            if (index == verticalCandidateList.lastIndex ||
                (candidateY >= verticalMargin && (candidateY + popupHeight) <= windowHeight - verticalMargin)
            ) {
                y = candidateY
                break
            }
        }

        // y is masked to its low 32 bits before the OR. Without the mask, a negative y such as -1
        // would sign-extend to all ones and overwrite the x half.
        val menuOffset = (x.toLong() shl 32) or (y.toLong() and 0xffffffffL)
        // Runs on every call, before the offset is returned.
        onPositionCalculated.invoke(anchorBounds, MenuRects.a(menuOffset, popupContentSize))

        return menuOffset
    }

    /**
     * The alignment fields are not compared, because init builds their offsets from contentOffset
     * and density.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DropdownMenuPositionProvider) return false
        return contentOffset == other.contentOffset &&
            density == other.density &&
            verticalMargin == other.verticalMargin &&
            onPositionCalculated == other.onPositionCalculated
    }

    override fun hashCode(): Int {
        var result = contentOffset.hashCode()
        result = 31 * result + density.hashCode()
        result = 31 * result + verticalMargin
        result = 31 * result + onPositionCalculated.hashCode()
        return result
    }

    override fun toString(): String =
        "DropdownMenuPositionProvider(contentOffset=" + PackedDpOffsets.text(contentOffset) + ", density=$density, " +
            "verticalMargin=$verticalMargin, onPositionCalculated=$onPositionCalculated)"
}
