/*
 * Carries four Dp sizes and an enforceIncoming flag into a SizeNode. create copies them into a new
 * node, and update overwrites those fields on an existing node. equals and hashCode cover the same
 * five fields, so elements with matching values are treated as the same.
 */
package unnamed

import androidx.compose.ui.unit.Dp

/**
 * Node element holding four size values and whether incoming constraints are enforced.
 */
private class SizeElement(
    val width: Dp = Dp.Unspecified,
    val height: Dp = Dp.Unspecified,
    val minWidth: Dp = Dp.Unspecified,
    val minHeight: Dp = Dp.Unspecified,
    val enforceIncoming: Boolean = true
) : NodeElement4<SizeNode>() {

    override fun create(): SizeNode {
        val node = SizeNode()
        node.width = width
        node.height = height
        node.minWidth = minWidth
        node.minHeight = minHeight
        node.enforceIncoming = enforceIncoming
        return node
    }

    /**
     * All five fields are copied unconditionally, and nothing here invalidates measurement or
     * layout.
     */
    override fun update(node: SizeNode) {
        node.width = width
        node.height = height
        node.minWidth = minWidth
        node.minHeight = minHeight
        node.enforceIncoming = enforceIncoming
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherElement = other as? SizeElement ?: return false
        return (width == otherElement.width) &&
                (height == otherElement.height) &&
                (minWidth == otherElement.minWidth) &&
                (minHeight == otherElement.minHeight) &&
                (enforceIncoming == otherElement.enforceIncoming)
    }

    /**
     * This combines the same five fields that equals compares, with a multiplier of 31, so equal
     * elements hash equally.
     */
    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + height.hashCode()
        result = 31 * result + minWidth.hashCode()
        result = 31 * result + minHeight.hashCode()
        result = 31 * result + enforceIncoming.hashCode()
        return result
    }
}
