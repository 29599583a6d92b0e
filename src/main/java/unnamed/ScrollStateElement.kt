/*
 * Modifier element that creates a ScrollStateNode holding the given mapping. On update, it assigns
 * the mapping to the existing node and invalidates it.
 */
package unnamed

class ScrollStateElement(
    val state: MappingFunction
) : NodeElement4<ModifierNode>() {
    override fun create(): ModifierNode {
        return ScrollStateNode().also {
            it.mapping = state
        }
    }

    override fun update(hc: ModifierNode) {
        (hc as ScrollStateNode).mapping = state
        ActivityIntents.invalidate(hc)
    }

    override fun hashCode(): Int = state.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScrollStateElement) return false

        // Equality is by identity of state, while hashCode uses state.hashCode(), which stays
        // consistent because identical states hash equally.
        if (state !== other.state) return false

        return true
    }
}
