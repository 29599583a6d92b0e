/*
 * Lets a drag start from an Android view with a shadow painted by a Compose draw block.
 * DecorationShadowBuilder reads its size from a packed Compose size and replays the block through
 * a CanvasDrawScope onto the platform canvas. DragStarter hands that builder to the view's
 * startDragAndDrop.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.graphics.Point
import android.view.View
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.ceil

/** The compose host view a drag starts from. */
typealias HostView = View

fun DensityScale(density: Float, fontScale: Float): Density = Density(density, fontScale)

/** Draws the drag decoration block at the packed size, touched at its centre. */
class DecorationShadowBuilder(
    private val density: Density,
    packedSize: Long,
    drawBlock: Function1<*, *>,
) : View.DragShadowBuilder() {
    private val size = Size(packedSize)
    private val draw = drawBlock as DrawScope.() -> Unit

    override fun onProvideShadowMetrics(outShadowSize: Point, outShadowTouchPoint: Point) {
        // Rounds up so a fractional size is not clipped. A 40.5 by 20 size gives a 41 by 20 shadow
        // touched at (20, 10).
        outShadowSize.set(ceil(size.width).toInt(), ceil(size.height).toInt())
        outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2)
    }

    override fun onDrawShadow(canvas: android.graphics.Canvas) {
        // Wraps the platform canvas so the block's Compose draw calls land on the shadow. The
        // block draws left-to-right at the stored density.
        CanvasDrawScope().draw(density, LayoutDirection.Ltr, androidx.compose.ui.graphics.Canvas(canvas), size, draw)
    }
}

object DragStarter {
    @JvmStatic
    fun start(view: View, data: android.content.ClipData?, shadow: View.DragShadowBuilder): Boolean =
        view.startDragAndDrop(data, shadow, null, 0)
}
