/*
 * Computes a popup's vertical position from an anchor region, with value equality over its three
 * settings.
 */
package unnamed

import androidx.compose.ui.Alignment.Vertical as Alignment

class VerticalPositionProvider(
    val menuAlignment: Alignment,
    val anchorAlignment: Alignment,
    val offset: Int
) : VerticalPositioner {
    override fun position(re: CaptureRegion, balloonSize: Long, padding: Int): Int {
        val anchorAreaY = anchorAlignment.align(0, re.height())
        val menuY = -menuAlignment.align(0, padding)
        // The anchor's alignment point within the region height is added to the top, and the
        // menu's point within padding is subtracted. For example, top 100, height 40 centred gives
        // 120, padding 10 centred gives -5, and offset 2 gives 117.
        return re.top + anchorAreaY + menuY + offset
    }

    override fun equals(other: Any?) = this === other ||
            (((other is VerticalPositionProvider)
                    && (menuAlignment == other.menuAlignment)
                    && (anchorAlignment == other.anchorAlignment)
                    && (offset == other.offset)))

    override fun hashCode() = offset.hashCode() + (31 * ((31 * menuAlignment.hashCode()) + anchorAlignment.hashCode()))

    override fun toString() = "Vertical(menuAlignment=$menuAlignment, anchorAlignment=$anchorAlignment, offset=${offset})"
}
