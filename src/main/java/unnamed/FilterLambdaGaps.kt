package unnamed

/** A node the pointer is over (its hover flag): the ancestor walk keeps the first such node. */
val FocusPropagatingNode.pending: Boolean get() = wasHoveredOrFocused
