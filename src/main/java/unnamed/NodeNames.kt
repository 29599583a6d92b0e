package unnamed

// The modifier-node walks (ancestors, subtree, traversal keys) name Compose's node types thus.

/** A node of a modifier chain (Compose's Modifier.Node). */
typealias ChainNode = ModifierNode

/** What a walk starts from (Compose's DelegatableNode). */
typealias NodeHandle = ModifierNode

/** A node that hands its work to delegates (Compose's DelegatingNode). */
typealias NodeDelegator = BaseViewModel

/** The stack a subtree walk keeps its branches on (a MutableVector of nodes). */
typealias NodeStack = ComposeList<ModifierNode>

/** A node found by traversal key (Compose's TraversableNode): walks match nodes of equal keys. */
interface KeyedTraversalNode {
    fun traversalKey(): Any?
}
