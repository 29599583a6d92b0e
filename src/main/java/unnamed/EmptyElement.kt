/*
 * Node element whose nodes never keep a delegate: creating starts with none, updating removes any
 * current one first. All instances are equal and hash to 0.
 */
package unnamed

internal class EmptyElement : NodeElement4<EmptyNode2>() {
    override fun create() = EmptyNode().also { it.delegate = null }

    override fun update(node: EmptyNode2) {
        val emptyNode = node as EmptyNode
        val delegate = emptyNode.delegate
        if (delegate != null) {
            emptyNode.removeDelegate(delegate)
        }
        emptyNode.delegate = null
        emptyNode.delegate = null
    }

    override fun hashCode(): Int = 0
    override fun equals(other: Any?) = other is EmptyElement
}
