package unnamed

/**
 * Two elements with equal folds compare equal, which lets an existing node be updated in place
 * instead of being recreated.
 */
class LayoutElement(val value: IntFold) : NodeElement4<LayoutNode>() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val element = other as? LayoutElement ?: return false
        return value == element.value
    }

    override fun create(): LayoutNode {
        val node = LayoutNode()
        node.fold = value
        return node
    }

    override fun update(node: LayoutNode) {
        node.fold = value
    }

    /**
     * Only the amount feeds the hash, so folds that are equal must have equal amounts.
     */
    override fun hashCode(): Int = value.amount.hashCode()
}
