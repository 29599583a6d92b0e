/*
 * A Compose modifier element that carries painter and drawing settings and applies them to a
 * SubcomposePainterNode. create builds a new node. update copies every setting onto an existing
 * node and requests only the work the change needs: semantics when the description changes,
 * measurement when the painter's intrinsic size changes, and always a redraw. equals and hashCode
 * cover all seven properties, so Compose calls update only when one of them differs.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.node.invalidateSemantics

public class SubcomposeContentPainterElement(
    val painter: Painter,
    val alignment: Alignment,
    val contentScale: ContentScale,
    val alpha: Float,
    val colorFilter: ColorFilter?,
    val clipToBounds: Boolean,
    val contentDescription: String?
) : ModifierNodeElement<SubcomposePainterNode>() {

    override fun create(): SubcomposePainterNode {
        // painter is not a constructor argument here. It is assigned right after construction,
        // before the node is returned.
        val node = SubcomposePainterNode(
            alignment,
            contentScale,
            alpha,
            colorFilter,
            clipToBounds,
            contentDescription,
            null,
        )
        node.painter = painter
        return node
    }

    override fun update(node: SubcomposePainterNode) {
        // This must be read before node.painter is overwritten on the next line. Read afterwards,
        // the sizes would always match and measurement would never be invalidated.
        val intrinsicSizeDidNotChange = node.painter.intrinsicSize == painter.intrinsicSize
        node.painter = painter
        node.alignment = alignment
        node.contentScale = contentScale
        node.alpha = alpha
        node.colorFilter = colorFilter
        node.clipToBounds = clipToBounds
        if (node.contentDescription != this.contentDescription) {
            node.contentDescription = this.contentDescription
            node.invalidateSemantics()
        }
        if (!intrinsicSizeDidNotChange) {
            node.invalidateMeasurement()
        }
        // Redraws on every update, because any of the drawing settings may have changed.
        node.invalidateDraw()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubcomposeContentPainterElement) return false
        // alpha is compared with compareTo. This makes NaN equal to NaN and 0.0 different from
        // -0.0, which stays consistent with the boxed Float hash used in hashCode.
        return painter == other.painter &&
            alignment == other.alignment &&
            contentScale == other.contentScale &&
            alpha.compareTo(other.alpha) == 0 &&
            colorFilter == other.colorFilter &&
            clipToBounds == other.clipToBounds &&
            contentDescription == other.contentDescription
    }

    /**
     * Folds each property's hash with multiplier 31, and a null counts as 0. For example, hashes 1
     * and then 2 give (0*31+1)*31+2 = 33.
     */
    override fun hashCode(): Int =
        listOf(
            painter,
            alignment,
            contentScale,
            alpha,
            colorFilter,
            clipToBounds,
            contentDescription,
        ).fold(0) { acc, v -> acc * 31 + (v?.hashCode() ?: 0) }

    override fun toString(): String = buildString {
        append("SubcomposeContentPainterElement(")
        append("painter=")
        append(painter)
        append(", ")
        append("alignment=")
        append(alignment)
        append(", ")
        append("contentScale=")
        append(contentScale)
        append(", ")
        append("alpha=")
        append(alpha)
        append(", ")
        append("colorFilter=")
        append(colorFilter)
        append(", ")
        append("clipToBounds=")
        append(clipToBounds)
        append(", ")
        append("contentDescription=")
        append(contentDescription)
        append(")")
    }
}
