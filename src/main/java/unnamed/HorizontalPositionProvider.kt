/*
 * Works out the x position of a popup from an anchor's bounds, the popup width and the layout
 * direction. It also gives value equality, a matching hash and a readable text form.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection as Direction

/**
 * Horizontal popup position: places [menuAlignment] of the popup at [anchorAlignment] of the
 * anchor, shifted by [offset], which is mirrored in right-to-left layouts.
 */
class HorizontalPositionProvider(
    val menuAlignment: Alignment2,
    val anchorAlignment: Alignment2,
    val offset: Int,
) : OffsetPolicy {
    override fun offset(
        anchorBounds: CaptureRegion,
        windowSize: Long,
        popupWidth: Int,
        layoutDirection: Direction,
    ): Int {
        // Example: anchor left 100, width 200, anchorAlignment giving 200, menuAlignment giving 50
        // and offset 8. In left-to-right layouts that yields 100 + 200 - 50 + 8 = 258. In
        // right-to-left layouts the offset term becomes -8 and the sum is 242.
        val anchorWidth = anchorBounds.width()
        val anchorOffset = this.anchorAlignment.align(0, anchorWidth, layoutDirection)
        // Negated so that the chosen point of the popup, not its left edge, lands on the anchor
        // point.
        val menuOffset = -this.menuAlignment.align(0, popupWidth, layoutDirection)
        val directedOffset: Int
        if (layoutDirection != Direction.Ltr) {
            directedOffset = -this.offset
        } else {
            directedOffset = this.offset
        }

        return anchorBounds.left + anchorOffset + menuOffset + directedOffset
    }

    override operator fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is HorizontalPositionProvider) {
            return false
        } else {
            return this.menuAlignment == other.menuAlignment &&
                this.anchorAlignment == other.anchorAlignment &&
                this.offset == other.offset
        }
    }

    override fun hashCode(): Int {
        // Built from both alignments' bias values and the offset, so providers that are equal by
        // these fields hash alike.
        val combined =
            HashUtil.hashCombineFloat(
                this.menuAlignment.bias.hashCode() * 31,
                31,
                this.anchorAlignment.bias,
            )
        return this.offset.hashCode() + combined
    }

    override fun toString(): String {
        return HashUtil.appendAndFinish(
            StringBuilder("Horizontal(menuAlignment=").append(this.menuAlignment)
                .append(", anchorAlignment=").append(this.anchorAlignment)
                .append(", offset="),
            this.offset,
            ')',
        )
    }
}
