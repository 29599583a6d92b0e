/*
 * Modifier element that builds an AttachedNode from a Transaction and three handlers, and moves an
 * existing node over to its current values on update. Equality compares all four members by
 * reference, so any newly created member counts as a change. The hash still uses each member's own
 * hashCode.
 */
package unnamed

internal class AttachedNodeElement(
    val node: Transaction,
    val alignment: PendingFlushLambda,
    val anchor: SuspendActionLambda,
    val offset: OffsetHandler,
) : NodeElement4<ModifierNode>() {
    override operator fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is AttachedNodeElement) {
                if (this.node === other.node && alignment === other.alignment &&
                    anchor === other.anchor && offset === other.offset
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun create(): ModifierNode {
        val anchor = this.anchor
        val offset = this.offset
        val node = this.node
        val alignment = this.alignment
        return AttachedNode(node, alignment, anchor, offset)
    }

    override fun update(node: ModifierNode) {
        val attachedNode = node as AttachedNode
        // Detach the previous transaction before linking the current one.
        attachedNode.node.host = null
        val current = this.node
        attachedNode.node = current
        current.host = attachedNode
        // The incoming transaction takes on the node's present state, so swapping it in while the
        // node is attached starts it as Attached.
        current.state = if (attachedNode.attached) AttachState.Attached else AttachState.Detached
        attachedNode.alignment = alignment
        attachedNode.anchor = anchor
        attachedNode.offset = offset
    }

    override fun hashCode(): Int {
        val nodeHash = this.node.hashCode() * 31
        val alignmentHash = (this.alignment.hashCode() + nodeHash) * 31
        val anchorHash = (this.anchor.hashCode() + alignmentHash) * 31
        return this.offset.hashCode() + anchorHash
    }
}
