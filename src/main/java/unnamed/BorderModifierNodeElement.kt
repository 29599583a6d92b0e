/*
 * Describes a border by its width, brush and shape. It creates a BorderNode, or pushes changed
 * values into an existing one. For each property that differs, update writes the new value and
 * invalidates the node's draw layout. A shape change also passes the node to
 * ActivityIntents.invalidateNode. equals and hashCode use the same three properties, so equal
 * elements compare alike.
 */
package unnamed

internal class BorderModifierNodeElement(
    private val width: Float,
    private val brush: DrawModifier,
    private val shape: PainterFactory,
) : NodeElement4<ModifierNode>() {
    override fun create(): ModifierNode = BorderNode(width, brush, shape)

    override fun update(node: ModifierNode) {
        // update assumes the node came from create; any other node type throws ClassCastException
        // here.
        val targetNode = node as BorderNode
        val drawNode = targetNode.drawNode

        // Width is compared with DpValue.sameAs, the same check equals uses, so update and equality agree.
        if (!DpValue.sameAs(targetNode.width, width)) {
            targetNode.width = width
            drawNode.invalidateLayout()
        }

        if (targetNode.brush != brush) {
            targetNode.brush = brush
            drawNode.invalidateLayout()
        }

        if (targetNode.shape != shape) {
            targetNode.shape = shape
            drawNode.invalidateLayout()
            ActivityIntents.invalidateNode(targetNode)
        }
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + brush.hashCode()
        result = 31 * result + shape.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherModifier = other as? BorderModifierNodeElement ?: return false

        return DpValue.sameAs(width, otherModifier.width) &&
            brush == otherModifier.brush &&
            shape == otherModifier.shape
    }

    override fun toString(): String {
        return "BorderModifierNodeElement(" +
            "width=${DpValue.format(width)}, " +
            "brush=$brush, " +
            "shape=$shape)"
    }
}
