/*
 * Draws a brush-filled round rectangle through the canvas scope, unpacking top-left, size and
 * corner radius from longs that hold two float bit patterns (x or width high, y or height low).
 * paintFor builds a fresh Paint from brush, alpha, colour filter, blend mode, quality and draw
 * style.
 */
package unnamed

import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Stroke

/** A layout node's draw scope (Compose's LayoutNodeDrawScope): it draws through its canvas draw scope. */
class LayoutDrawScope(@JvmField val canvasScope: CanvasState = CanvasState()) {
    fun drawRoundRectBrush(brush: BrushType, topLeft: Long, size: Long, cornerRadius: Long, alpha: Float, style: DrawStyle) {
        // For example, a top-left of (10f, 20f) holds 10f's bits high and 20f's low; right is left
        // plus width, bottom is top plus height.
        val left = Float.fromBits((topLeft shr 32).toInt())
        val top = Float.fromBits(topLeft.toInt())
        canvasScope.drawParams.canvas.composeCanvas.drawRoundRect(
            left, top, left + Float.fromBits((size shr 32).toInt()), top + Float.fromBits(size.toInt()),
            Float.fromBits((cornerRadius shr 32).toInt()), Float.fromBits(cornerRadius.toInt()),
            canvasScope.configurePaint(brush, style, alpha, null, 3, 1),
        )
    }
}

/** A fresh paint set up as Compose's CanvasDrawScope.configurePaint does: brush, style, alpha, tint, blend mode, filter quality. */
fun CanvasState.paintFor(brush: BrushType?, style: DrawStyle, alpha: Float, filter: TintFilter?, blendMode: Int, filterQuality: Int): Paint {
    val paint = Paint()
    // With no brush only alpha is set; a brush applies itself over the scope's size.
    if (brush != null) brush.applyTo(alpha, size(), paint) else paint.alpha = alpha
    paint.colorFilter = filter?.filter
    paint.blendMode = blendModeOf(blendMode)
    // Codes 0, 2 and 3 pick None, Medium and High; 1 or any other code gives Low.
    paint.filterQuality = when (filterQuality) {
        0 -> FilterQuality.None
        2 -> FilterQuality.Medium
        3 -> FilterQuality.High
        else -> FilterQuality.Low
    }
    // Only a Stroke copies width, miter, cap, join and path effect; any other style fills.
    if (style is Stroke) {
        paint.style = PaintingStyle.Stroke
        paint.strokeWidth = style.width
        paint.strokeMiterLimit = style.miter
        paint.strokeCap = style.cap
        paint.strokeJoin = style.join
        paint.pathEffect = style.pathEffect
    } else {
        paint.style = PaintingStyle.Fill
    }
    return paint
}
