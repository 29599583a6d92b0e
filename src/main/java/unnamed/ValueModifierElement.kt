/*
 * Wraps a single value as a modifier element: create builds a node that holds it, update copies it
 * onto a reused node, and equality depends only on that value.
 */
package unnamed

private class ValueModifierElement(
    @JvmField val value : Any
) : NodeElement4<ValueModifierNode>() {
    override fun create(): ValueModifierNode {
        val node = ValueModifierNode()
        node.value = value
        return node
    }

    override fun update(x: ValueModifierNode) {
        x.value = value
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ValueModifierElement && value == other.value)
    }

    override fun hashCode(): Int {
        return 31 * value.hashCode() + false.hashCode()
    }
}
