package unnamed

/** A delegating node with nothing of its own. */
class EmptyNode : EmptyNode2()
