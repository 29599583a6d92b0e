package unnamed

/** The modifier node a traversal starts from (Compose's DelegatableNode). */
typealias NodeHandle = ModifierNode
