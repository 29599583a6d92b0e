/*
 * Describes a node element that attaches a StylusHoverIconNode carrying HoverIcons.stylusIcon and
 * an optional touchBoundsExpansion; create builds a fresh node, and update brings an existing node
 * in line with this element.
 */
package unnamed

internal class StylusHoverIconModifierElement(
    val touchBoundsExpansion: TouchBoundsExpansion?,
) : NodeElement4<StylusHoverIconNode>() {
    override fun create(): StylusHoverIconNode =
        StylusHoverIconNode(
            style = HoverIcons.stylusIcon,
            owner = touchBoundsExpansion,
        )

    override fun update(node: StylusHoverIconNode) {
        // The style is reassigned only when it differs, and refreshFocusChain runs only while the
        // node is pending, so an unchanged icon triggers no refresh; owner is always reassigned.
        if (node.style != HoverIcons.stylusIcon) {
            node.style = HoverIcons.stylusIcon
            if (node.pending) {
                node.refreshFocusChain()
            }
        }
        node.owner = touchBoundsExpansion
    }

    /**
     * Equality and hashing vary only with touchBoundsExpansion, since the icon and the false flag
     * are the same on every instance.
     */
    override fun hashCode(): Int {
        var result = HoverIcons.stylusIcon.hashCode()
        result = 31 * result + false.hashCode()
        result = 31 * result + (touchBoundsExpansion?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        (other as? StylusHoverIconModifierElement)?.let { obj ->
            // the icon is the same constant on every instance
            if (touchBoundsExpansion == obj.touchBoundsExpansion) {
                return true
            }
        }
        return false
    }

    override fun toString(): String =
        "StylusHoverIconModifierElement(icon=${HoverIcons.stylusIcon}, " +
            "overrideDescendants=${false}, " +
            "touchBoundsExpansion=$touchBoundsExpansion)"
}
