package unnamed

/** A node of a modifier chain as the traversal helpers walk it. */
typealias ChainNode = ModifierNode
