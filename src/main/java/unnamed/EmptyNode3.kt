package unnamed

/** A node that does nothing. */
class EmptyNode3 : ModifierNode()
