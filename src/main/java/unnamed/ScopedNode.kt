package unnamed

/** Makes the node that shows an indication (ripple, highlight) for the interactions of [key] (Compose's IndicationNodeFactory). */
interface ScopeFactory {
    fun createScope(key: EventBus): ModifierNode
}

/** The node of an indication modifier; it hands its work to the node its factory made (Compose's delegating indication node). */
class ScopedNode : BaseViewModel() {
    var scope: ModifierNode? = null

    /** Adds [node] to this node's delegates (a list through their child links). */
    fun attach(node: ModifierNode?) {
        if (node == null) return
        node.node = this
        node.child = delegate
        delegate = node
        kindSet = kindSet or node.kindSet
    }

    /** Takes [node] out of this node's delegates. */
    fun detach(node: ModifierNode?) {
        var previous: ModifierNode? = null
        var current = delegate
        while (current != null && current !== node) {
            previous = current
            current = current.child
        }
        if (current == null) return
        if (previous == null) delegate = current.child else previous.child = current.child
        current.child = null
        current.node = current
    }
}
