package unnamed

import androidx.compose.ui.input.pointer.PointerIcon

/** The node of a hover-icon modifier: the icon to show while the cursor is inside the node's bounds. */
class PointerHoverIconModifierNode(
    var pointerIcon: PointerIcon,
    var touchBoundsExpansion: Any?,
) : ModifierNode() {
    @JvmField var cursorInBounds: Boolean = false

    /** Makes this node's icon the one the window shows. */
    fun displayIcon() {
        HoverIconService.current = pointerIcon
    }
}

/** The pointer icon the window shows now; hover-icon nodes set it while the cursor is over them. */
object HoverIconService {
    @Volatile @JvmField var current: PointerIcon = PointerIcon.Default
}
