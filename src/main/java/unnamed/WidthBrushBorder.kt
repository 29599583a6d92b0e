/*
 * Border that pairs a width with a Brush. Widths compare through DpUtils.isEqual and brushes
 * through equals, and the text form is labelled BorderStroke.
 */
package unnamed

import androidx.compose.ui.graphics.Brush

class WidthBrushBorder(
    val width: Float,
    val brush: Brush,
) {
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is WidthBrushBorder) {
                if (DpUtils.isEqual(width, other.width) && brush == other.brush) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val widthHash = width.hashCode() * 31
        return brush.hashCode() + widthHash
    }

    override fun toString(): String =
        "BorderStroke(width=" + DpUtils.describe(width) + ", brush=" + brush + ")"
}
