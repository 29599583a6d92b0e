/*
 * Node element that stores its callback in a new LambdaNode, or in an existing one on update. Two
 * elements are equal only when they hold the same lambda instance.
 */
package unnamed

internal class CallbackElement(
    val callback: (Any?) -> Unit,
) : NodeElement4<LambdaNode>() {
    override fun create() = LambdaNode().also { it.callback = callback }

    override fun update(node: LambdaNode) {
        node.callback = callback
    }

    override fun hashCode(): Int = callback.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallbackElement) return false
        return callback === other.callback
    }
}
