/*
 * Chooses the vertical offset of a box fillHeight tall in a window whose height is the low 32 bits
 * of windowSize, keeping margin free at both edges when possible.
 */
package unnamed

import androidx.compose.ui.BiasAlignment.Vertical as Alignment
import androidx.compose.ui.unit.IntRect as BoundsInt
import kotlin.math.roundToInt

class VerticalAlignment(@JvmField val alignment: Alignment, @JvmField val margin: Int) : AlignmentStrategy {
    override fun align(bounds: BoundsInt, windowSize: Long, fillHeight: Int): Int {
        val height = (windowSize and 0xffffffffL).toInt()
        // If the fill height leaves no room for both margins, center it
        if (fillHeight >= height - margin * 2) return ((height - fillHeight) / 2f).roundToInt()

        // Clamping keeps the box margin away from both edges; height 100, margin 10, fillHeight 30
        // allows 10 to 60.
        return alignment.align(fillHeight, height)
            .coerceIn(minimumValue = margin, maximumValue = height - margin - fillHeight)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerticalAlignment) return false
        return alignment == other.alignment && margin == other.margin
    }

    override fun hashCode(): Int {
        return alignment.bias.hashCode() * 31 + margin.hashCode()
    }

    override fun toString(): String {
        return "Vertical(alignment=$alignment, margin=$margin)"
    }
}
