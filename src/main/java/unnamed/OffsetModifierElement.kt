/*
 * Compose modifier element carrying an x and y offset in Dp. It builds an OffsetNode with rtlAware
 * set to true. On update it copies the new offset into the existing node, first asking the node's
 * layout node to relayout when x, y or rtlAware differ.
 */
package unnamed

import androidx.compose.ui.unit.Dp

internal class OffsetModifierElement(val x: Dp, val y: Dp) : NodeElement4<ModifierNode>() {

    override fun create(): ModifierNode {
        val node = OffsetNode()
        node.x = this.x
        node.y = this.y
        node.rtlAware = true
        return node
    }

    override fun update(node: ModifierNode) {
        val offsetNode = node as OffsetNode
        // The check must run before the assignments below, since afterwards the node always
        // matches. For example, x going from 4.dp to 8.dp triggers one relayout, while an
        // unchanged element triggers none.
        if (offsetNode.x != this.x || offsetNode.y != this.y || !offsetNode.rtlAware) {
            NodeTraversal.requireLayoutNode(offsetNode).requestRelayout(false)
        }
        offsetNode.x = this.x
        offsetNode.y = this.y
        offsetNode.rtlAware = true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        val element: OffsetModifierElement = (other as? OffsetModifierElement) ?: return false
        return this.x == element.x && this.y == element.y
    }

    override fun hashCode(): Int {
        val result = HashCombiner.combine(this.x.hashCode() * 31, 31, this.y.value)
        return true.hashCode() + result
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("OffsetModifierElement(x=")
        sb.append(this.x.toString())
        sb.append(", y=")
        sb.append(this.y.toString())
        sb.append(", rtlAware=true)")
        return sb.toString()
    }
}
