/*
 * Modifier element that creates a FunctionNode holding block, and on update puts the new block
 * into the existing node instead of making a new one.
 */
package unnamed

internal class FunctionElement2(val block: Function1<*, *>) : NodeElement4<ModifierNode>() {
    public override fun create(): ModifierNode {
        val node = FunctionNode()
        node.block = this.block
        return node
    }

    public override fun update(node: ModifierNode) {
        val functionNode = node as FunctionNode
        functionNode.block = this.block
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FunctionElement2) {
            return false
        }
        val otherBlock = other.block
        // Compared by reference, so two distinct function objects with the same behaviour make
        // unequal elements.
        if (this.block !== otherBlock) {
            return false
        }
        return true
    }

    public override fun hashCode(): Int {
        return this.block.hashCode()
    }
}
