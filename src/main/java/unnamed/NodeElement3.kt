/*
 * Modifier element that creates a HandlerNode holding handler. On update it swaps in the new
 * handler and, if the node is attached, calls it with the node's current value. Two elements are
 * equal only when they hold the same handler instance.
 */
package unnamed

internal class NodeElement3(
    val handler: ValueCallback
) : NodeElement4<ModifierNode>() {

    override fun create(): ModifierNode {
        return HandlerNode(handler)
    }

    override fun update(node: ModifierNode) {
        val handlerNode = node as HandlerNode
        handlerNode.handler = handler
        if (handlerNode.attached) {
            handler.invoke(handlerNode.value)
        }
    }

    override fun hashCode(): Int {
        return handler.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeElement3) return false

        val otherHandler = other.handler
        if (this.handler !== otherHandler) return false

        return true
    }
}
