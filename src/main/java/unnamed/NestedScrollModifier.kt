package unnamed

/** A node that finds its like among its ancestors by a traverse key (Compose's TraversableNode); implementers give one of the two names. */
interface NestedScrollModifier {
    val key: Any get() = onConsumeWindowInsets()

    fun onConsumeWindowInsets(): Any = key
}

/** The nodes above [node]: the rest of its own chain, then the chains of the layout nodes above it. */
internal fun ancestorsOf(node: ModifierNode): Sequence<ModifierNode> = sequence {
    var current: ModifierNode? = node.node.parent
    var layoutNode = node.node.layoutNode
    while (true) {
        while (current != null) {
            yield(current)
            current = current.parent
        }
        layoutNode = layoutNode?.parent() ?: break
        current = layoutNode.nodes.tail
    }
}

/** Calls [block] with every ancestor that has this node's traverse key, nearest first. */
internal fun NestedScrollModifier.visitAncestorsOfModifier(block: (NestedScrollModifier) -> Unit) {
    for (ancestor in ancestorsOf(this as ModifierNode)) {
        if (ancestor is NestedScrollModifier && ancestor.key == key) block(ancestor)
    }
}

/** The nearest attached ancestor of the same class with the same traverse key. */
internal inline fun <reified T : NestedScrollModifier> T.findPreviousNodeOfType(): T? =
    ancestorsOf(this as ModifierNode).firstOrNull { it is T && it.isAttached && it.key == key } as T?
