package unnamed

import androidx.compose.ui.graphics.Color

/** A brush of one solid color (Compose's SolidColor on the app's brush base). */
class DrawModifier(@JvmField val color: Long) : BrushType() {
    override fun applyTo(alpha: Float, size: Long, p: PaintState) {
        val c = Color(color.toULong())
        p.alpha = 1f
        p.color = if (alpha != 1f) c.copy(alpha = c.alpha * alpha) else c
        if (p.shader != null) p.shader = null
    }

    override fun equals(other: Any?): Boolean = other is DrawModifier && other.color == color

    override fun hashCode(): Int = color.hashCode()
}

/** Makes the outline of a shape for a packed size. */
interface PainterFactory {
    fun createOutline(size: Long, layoutDirection: MeasureScope, density: Density2): OutlineShape
}
