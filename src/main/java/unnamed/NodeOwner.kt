package unnamed

/** Compose's Owner as a root layout node uses it: its drawing is redone when the root changes. */
interface NodeOwner {
    fun invalidate()
}

/** Compose's autoInvalidateUpdatedNode: an attached node whose composition locals changed is laid out and measured again. */
object NodeInvalidation {
    @JvmStatic
    fun invalidate(node: ModifierNode) {
        val layoutNode = node.layoutNode ?: return
        layoutNode.remeasure()
        layoutNode.invalidateLayout()
    }
}
