/*
 * Supplies a CallbackNode carrying the given callback: create builds one with it, and update swaps
 * the callback on a node that already exists.
 */
package unnamed

import kotlin.jvm.functions.Function1

internal class CallbackNodeElement(
    val callback: Function1<Any?, Unit>,
) : NodeElement4<ModifierNode>() {

    /**
     * Equality is by callback identity rather than equals, so two distinct but equal function
     * objects give unequal elements.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallbackNodeElement) return false
        return callback === other.callback
    }

    override fun create(): ModifierNode {
        val node = CallbackNode()
        node.callback = callback
        return node
    }

    override fun update(node: ModifierNode) {
        (node as CallbackNode).callback = callback
    }

    override fun hashCode(): Int = callback.hashCode()
}
