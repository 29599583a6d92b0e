/*
 * Describes a hover-icon modifier: create builds a node holding icon, and update swaps the icon on
 * an existing node, redisplaying it at once only when the cursor is inside the node's bounds.
 * equals and hashCode depend on icon alone, with a constant false mixed into the hash, so equal
 * elements hash alike.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerIcon

class PointerHoverIconElement(val icon: PointerIcon) : NodeElement4<PointerHoverIconModifierNode>() {
    override fun create(): PointerHoverIconModifierNode {
        return PointerHoverIconModifierNode(icon, null)
    }

    override fun update(node: PointerHoverIconModifierNode) {
        // An unchanged icon skips the whole block, so an equal element causes no redisplay.
        if (node.pointerIcon != icon) {
            node.pointerIcon = icon
            if (node.cursorInBounds) {
                node.displayIcon()
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? PointerHoverIconElement ?: return false
        return icon == otherModifier.icon
    }

    override fun hashCode(): Int {
        var result = icon.hashCode()
        result = 31 * result + false.hashCode()
        return result
    }

    override fun toString(): String {
        return "PointerHoverIconModifierElement(icon=$icon, overrideDescendants=${false})"
    }
}
