/*
 * Wraps a three-argument function as a node element: create builds a ModifierNodeImpl holding it,
 * update swaps it into an existing node, and equality uses function identity.
 */
package unnamed

private class FunctionNodeElement(
    val block: (Any?, Any?, Any?) -> Any?,
) : NodeElement4<ModifierNodeImpl>() {
    override fun create(): ModifierNodeImpl = ModifierNodeImpl().apply { block = this@FunctionNodeElement.block }
    override fun update(node: ModifierNodeImpl) {
        node.block = block
    }

    override fun hashCode(): Int = block.hashCode()

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is FunctionNodeElement) return false
        // Reference identity, so two separate lambdas with identical code count as different
        // elements.
        return block === other.block
    }
}
