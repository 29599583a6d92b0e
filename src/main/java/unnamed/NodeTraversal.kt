package unnamed

/** Walks over modifier nodes, as Compose's node traversal helpers do. */
object NodeTraversal {
    /** The coordinator that lays out [node] ([kind] is the node kind asking for it). */
    @JvmStatic
    fun coordinatorOf(node: ModifierNode, kind: Int): Any =
        node.node.coordinator ?: error("Node of kind $kind has no coordinator: it is not attached.")

    /** Takes the last node off a traversal stack; null when the stack is empty or was never made. */
    @JvmStatic
    fun pop(stack: ComposeList<ModifierNode>?): ModifierNode? =
        if (stack == null || stack.isEmpty()) null else stack.removeAt(stack.size - 1)
}
