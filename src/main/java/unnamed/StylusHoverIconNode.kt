/*
 * Holds the handwriting pointer icon and a node that records which icon it shows;
 * refreshFocusChain copies the configured style into shownIcon.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon

object HoverIcons {
    val stylusIcon: PointerIcon = PointerIcon(android.view.PointerIcon.TYPE_HANDWRITING)
}

class StylusHoverIconNode(
    var style: PointerIcon,
    var owner: TouchBoundsExpansion?,
) : Modifier.Node() {
    var pending: Boolean = false
    var shownIcon: PointerIcon? = null
        private set

    fun refreshFocusChain() {
        shownIcon = style
    }
}
