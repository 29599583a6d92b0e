package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/**
 * Node element for drawing a painter, always sized to its intrinsics.
 */
private class PainterElement(
    val painter: Painter,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val alpha: Float,
    val colorFilter: ColorFilter?
) : NodeElement4<PainterNode>() {

    override fun create(): PainterNode {
        val node = PainterNode()
        node.painter = painter
        // sizeToIntrinsics is always true, so equals leaves it out, while hashCode and toString
        // use the constant true.
        node.sizeToIntrinsics = true
        node.alignment = alignment
        node.contentScale = contentScale
        node.alpha = alpha
        node.colorFilter = colorFilter
        return node
    }

    /**
     * When we update the modifier on the node, we compare the intrinsic size of
     * the painter we are holding onto. If the intrinsic size changes, measurements
     * are invalidated.
     */
    override fun update(node: PainterNode) {
        // This reads the node's previous painter and flag before they are overwritten below.
        // Moving the assignments above it would always compare equal sizes.
        val hasIntrinsicsChanged = node.sizeToIntrinsics.let { sizeToIntrinsics ->
            if (sizeToIntrinsics) {
                // We only need to check for change in intrinsics if we are supposed to size to
                // intrinsics
                node.painter.intrinsicSize != painter.intrinsicSize
            } else {
                // since we're not concerned about the intrinsics, there *must* be a relayout
                true
            }
        }

        node.painter = painter
        node.sizeToIntrinsics = true
        node.alignment = alignment
        node.contentScale = contentScale
        node.alpha = alpha
        node.colorFilter = colorFilter

        // Only a change in intrinsic size invalidates measurement here. Changes to alignment,
        // contentScale, alpha or colorFilter do not.
        if (hasIntrinsicsChanged) {
            node.invalidateMeasurements()
        }
        // This runs after every field is assigned, so the chain sees the complete new state.
        UpdateChainFieldUpdaterHelper.syncUpdatedNodeToChain(node)
    }

    override fun hashCode(): Int {
        var result = painter.hashCode()
        result = 31 * result + true.hashCode()
        result = 31 * result + alignment.hashCode()
        result = 31 * result + contentScale.hashCode()
        result = 31 * result + alpha.hashCode()
        result = 31 * result + (colorFilter?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        val otherId = other as? PainterElement ?: return false
        return (painter == otherId.painter) &&
                (alignment == otherId.alignment) &&
                (contentScale == otherId.contentScale) &&
                (alpha.compareTo(otherId.alpha) == 0) &&
                (colorFilter == otherId.colorFilter)
    }

    override fun toString(): String {
        return "PainterElement(" +
                "painter=$painter, " +
                "sizeToIntrinsics=true, " +
                "alignment=$alignment, " +
                "contentScale=$contentScale, " +
                "alpha=$alpha, " +
                "colorFilter=$colorFilter)"
    }
}
