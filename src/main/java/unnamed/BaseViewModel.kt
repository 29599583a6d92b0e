package unnamed

/** Compose's DelegatingNode: a modifier node that hands its work to a chain of delegate nodes. */
open class BaseViewModel : ModifierNode() {
    /** The first delegate; the others follow through child. */
    @JvmField var delegate: ModifierNode? = null

    /** Appends a node to the delegate chain and returns it. */
    fun <T : ModifierNode> delegate(node: T): T {
        var last = delegate
        if (last == null) delegate = node else {
            while (last!!.child != null) last = last.child
            last.child = node
        }
        node.parent = this
        return node
    }
}
