package unnamed

/** A node that can delegate to another node. */
open class EmptyNode2 : ModifierNode() {
    @JvmField var delegate: ModifierNode? = null

    fun removeDelegate(node: ModifierNode) {
        if (delegate === node) delegate = null
        node.isAttached = false
    }
}
