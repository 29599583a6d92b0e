/*
 * Supplies a ValueNode bound to the given state: create sets it on a new node, and update rebinds
 * an existing one.
 */
package unnamed

import unnamed.NodeValueState as ValueState

internal class ValueNodeElement(
    val value: ValueState,
    // Accepted but not kept
    options: ValueOptions,
) : NodeElement4<ModifierNode>() {

    /**
     * Only value takes part in equality and hashing, so elements built with different options
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        val element = other as? ValueNodeElement ?: return false
        return value == element.value
    }

    override fun create(): ModifierNode {
        val node = ValueNode()
        node.value = value
        return node
    }

    override fun update(node: ModifierNode) {
        (node as ValueNode).value = value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }
}
