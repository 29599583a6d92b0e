/*
 * Modifier element that creates and updates FocusRequesterNode instances bound to one
 * FocusRequester. Equality and hashing use only that requester, so two elements holding equal
 * requesters compare equal and hash alike.
 */
package unnamed

import unnamed.NodeCreatingElement as ModifierNodeElement

internal class FocusRequesterElement(val focusRequester: FocusRequester) : ModifierNodeElement() {
    override fun createNode(): ModifierNode {
        val node = FocusRequesterNode()
        node.focusRequester = this.focusRequester
        return node
    }

    override fun updateNode(node: ModifierNode) {
        val focusNode = node as FocusRequesterNode
        // The node must be removed from the old requester's node set before the field is
        // overwritten, otherwise that requester would keep tracking a node that now belongs to
        // another requester.
        focusNode.focusRequester.focusRequesterNodes.remove(focusNode)
        focusNode.focusRequester = this.focusRequester
        this.focusRequester.focusRequesterNodes.add(focusNode)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        return other is FocusRequesterElement && this.focusRequester == other.focusRequester
    }

    override fun hashCode(): Int {
        return this.focusRequester.hashCode()
    }

    override fun toString(): String {
        return "FocusRequesterElement(focusRequester=" + this.focusRequester + ')'
    }
}
