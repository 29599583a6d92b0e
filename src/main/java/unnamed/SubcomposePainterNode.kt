/*
 * Sizes and draws a painter as a layout, draw and semantics modifier node. Measure raises the
 * constraints' minimum width and height to the painter's intrinsic size after contentScale scales
 * it, then places the child at the origin. Draw scales the painter to the node's size, aligns it
 * with alignment and draws it beneath the content. Semantics give the node the Image role and any
 * description.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.times
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import kotlin.math.roundToInt

/**
 * The node behind [SubcomposeContentPainterElement]: sizes itself to the painter scaled by
 * [contentScale] within the constraints, and draws it aligned, optionally clipped to its bounds.
 */
class SubcomposePainterNode(
    var alignment: Alignment,
    var contentScale: ContentScale,
    var alpha: Float,
    var colorFilter: ColorFilter?,
    var clipToBounds: Boolean,
    var contentDescription: String?,
    var sizeResolver: Any?,
) : Modifier.Node(), LayoutModifierNode, DrawModifierNode, SemanticsModifierNode {
    /**
     * Must be assigned before measure or draw runs; reading a lateinit property earlier throws.
     */
    lateinit var painter: Painter

    /**
     * With false, Compose does not invalidate this node on its own when it is updated, so whoever
     * changes these fields must request remeasure or redraw.
     */
    override val shouldAutoInvalidate: Boolean get() = false

    private fun scaledSize(dstSize: Size): Size {
        val intrinsic = painter.intrinsicSize
        // An infinite intrinsic dimension takes the destination's, so a painter with no width
        // scales by height only.
        if (dstSize.isEmpty() || intrinsic.isUnspecified) return dstSize
        val srcSize = Size(
            if (intrinsic.width.isFinite()) intrinsic.width else dstSize.width,
            if (intrinsic.height.isFinite()) intrinsic.height else dstSize.height,
        )
        // For example, intrinsic 400x200 into 200x200 with ContentScale.Fit gives a factor of 0.5,
        // so 200x100.
        return srcSize * contentScale.computeScaleFactor(srcSize, dstSize)
    }

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val intrinsic = painter.intrinsicSize
        val modified = when {
            // Fixed constraints leave nothing to choose, and an unspecified intrinsic size gives
            // nothing to scale.
            constraints.hasFixedWidth && constraints.hasFixedHeight -> constraints
            intrinsic.isUnspecified -> constraints
            else -> {
                // The intrinsic size is clamped into the bounds, and the scaled result becomes the
                // minimum, so a 400x200 painter under a 200x200 maximum makes the child at least
                // 200x100.
                val size = scaledSize(Size(constraints.constrainWidth(intrinsic.width.roundToInt()).toFloat(),
                    constraints.constrainHeight(intrinsic.height.roundToInt()).toFloat()))
                constraints.copy(
                    minWidth = constraints.constrainWidth(size.width.roundToInt()),
                    minHeight = constraints.constrainHeight(size.height.roundToInt()),
                )
            }
        }
        val placeable = measurable.measure(modified)
        return layout(placeable.width, placeable.height) { placeable.placeRelative(0, 0) }
    }

    override fun ContentDrawScope.draw() {
        val scaled = scaledSize(size)
        val offset = alignment.align(
            IntSize(scaled.width.roundToInt(), scaled.height.roundToInt()),
            IntSize(size.width.roundToInt(), size.height.roundToInt()),
            layoutDirection,
        )
        val dx = offset.x.toFloat()
        val dy = offset.y.toFloat()
        if (clipToBounds) {
            // clipRect with no arguments clips to the whole drawing size.
            clipRect { translate(dx, dy) { with(painter) { draw(scaled, alpha, colorFilter) } } }
        } else {
            translate(dx, dy) { with(painter) { draw(scaled, alpha, colorFilter) } }
        }
        // The painter is drawn first, so the content appears on top of it.
        drawContent()
    }

    override fun SemanticsPropertyReceiver.applySemantics() {
        // The qualified this reads the node's field, not the semantics property of the same name.
        this@SubcomposePainterNode.contentDescription?.let { contentDescription = it }
        role = Role.Image
    }
}
