package unnamed

import unnamed.ElementKey as Key
import unnamed.ValueKeyNode as NodeImpl

/**
 * Element that stores [value] on its [NodeImpl] and invalidates the node when [value] changes.
 *
 * [value] of type [Key] defines the equality between instances.
 */
private class ValueElement(private val value: Key) :
    NodeElement4<NodeImpl>() {
    override fun create(): NodeImpl {
        return NodeImpl().also { it.key = value }
    }

    /**
     * The node is invalidated only when the key actually differs, so an equal value causes no
     * extra work.
     */
    override fun update(node: NodeImpl) {
        if (value != node.key) {
            node.key = value
            node.invalidateNode()
        }
    }

    /**
     * Equality and hashCode follow value alone, so two elements with equal keys count as the same
     * element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ValueElement) return false

        return other.value == value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
