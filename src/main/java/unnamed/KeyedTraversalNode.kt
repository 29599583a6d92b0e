package unnamed

/** Compose's TraversableNode: the key that ancestor and subtree traversals match on. */
interface KeyedTraversalNode {
    fun traversalKey(): Any?
}
