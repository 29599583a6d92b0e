package unnamed

/**
 * Element whose node is a plain [EmptyNode] that never needs updating.
 */
object EmptyNodeElement : NodeElement4<ModifierNode>() {
    override fun create(): ModifierNode {
        return EmptyNode()
    }

    override fun update(node: ModifierNode) {}

    /**
     * Only one instance exists, so identity is equality and update has nothing to change.
     */
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun hashCode(): Int {
        return System.identityHashCode(this)
    }
}
