/*
 * Element that builds a ScrollGestureNode and later pushes new values into it, from a scroll
 * state, orientation, enabled and reversed flags and an optional callback; the node's three other
 * arguments are always passed null.
 */
package unnamed

internal class NodeFactoryElement(
    val state: ScrollController,
    val orientation: Orientation,
    val enabled: Boolean,
    val reversed: Boolean,
    val callback: SyncCallback?
) : NodeElement4<ScrollGestureNode?>() {
    override fun create(): ScrollGestureNode? {
        return ScrollGestureNode(
            null, null, callback, orientation, null, state, enabled, reversed
        )
    }

    override fun update(node: ScrollGestureNode?) {
        // Update passes the same arguments in the same order as create, so a reused node ends in
        // the state a new one would have.
        node!!.update(null, null, callback, orientation, null, state, enabled, reversed)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NodeFactoryElement) return false
        return state == other.state && orientation == other.orientation && enabled == other.enabled &&
            reversed == other.reversed && callback == other.callback
    }

    override fun hashCode(): Int {
        // the node arguments that are always null still take a slot in the hash
        var result = state.hashCode()
        result = 31 * result + orientation.hashCode()
        result = 31 * result
        result = 31 * result + enabled.hashCode()
        result = 31 * result + reversed.hashCode()
        result = 31 * result
        // A null callback contributes 0, matching equals, which treats two null callbacks as
        // equal.
        result = 31 * result + (callback?.hashCode() ?: 0)
        result = 31 * result
        return result
    }
}
