package unnamed

/** Walks over modifier nodes, as Compose's node traversal helpers do. */
object NodeTraversal {
    /** The coordinator that lays out [node] ([kind] is the node kind asking for it). */
    @JvmStatic
    fun coordinatorOf(node: ModifierNode, kind: Int): Any =
        node.node.coordinator ?: error("Node of kind $kind has no coordinator: it is not attached.")

    /** The layout node that holds [node]'s chain; the node must be attached. */
    @JvmStatic
    fun requireLayoutNode(node: Any): ComposeDefaultKeys =
        (node as ModifierNode).node.layoutNode ?: error("The node is not attached to a layout node.")

    /** Pushes the chain heads of [node]'s layout children, last child first, so the first is walked first. */
    @JvmStatic
    fun addLayoutNodeChildren(stack: ComposeList<ModifierNode>, node: ModifierNode) {
        val children = requireLayoutNode(node).children()
        for (i in children.size - 1 downTo 0) stack.add(children[i].nodes.head)
    }

    @JvmStatic
    fun addChildren(stack: ComposeList<ModifierNode>, node: ModifierNode) = addLayoutNodeChildren(stack, node)

    @JvmStatic
    fun popOrNull(stack: ComposeList<ModifierNode>?): ModifierNode? = pop(stack)

    /** Takes the last node off a traversal stack; null when the stack is empty or was never made. */
    @JvmStatic
    fun pop(stack: ComposeList<ModifierNode>?): ModifierNode? =
        if (stack == null || stack.isEmpty()) null else stack.removeAt(stack.size - 1)

    /** Compose's Updater.set of the compound key hash, once the caller saw that it changed. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun updateKeyHash(hash: Int, composer: Composer, value: Int, setter: Function2<*, *, *>) {
        composer.updateRememberedValue(hash)
        composer.apply(value, setter as Function2<Any?, Int, Unit>)
    }
}
