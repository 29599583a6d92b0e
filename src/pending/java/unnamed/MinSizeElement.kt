/*
 * Modifier element that creates a MinSizeNode from a MinSize, and on update re-resolves the size
 * and pushes it into the node before invalidating drawing.
 */
package unnamed

internal class MinSizeElement(
    val state: MinSize
) : NodeElement4<ModifierNode>() {
    override fun create() = MinSizeNode(state)

    override fun update(hc: ModifierNode) {
        hc as MinSizeNode
        val density = NodeUtils.requireLayoutNode(hc).density
        // The size is resolved against the density of the node's layout node, so it tracks density
        // changes on every update.
        val minSize = MinSizeUtils.resolve(state, density)

        hc.updateMinSize(minSize, NodeLocals.currentValueOf(hc, Locals.sizeConfig) as SizeConfig)
        val animationSpec = hc.minSizeState
            ?: throw ValueHelpers.createUnreachable("Min size state is not set.")
        MinSizeState.updateDefault(animationSpec, null, null, minSize, 23)
        DrawInvalidator.invalidate(hc)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MinSizeElement) return false

        return state == other.state
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }
}
