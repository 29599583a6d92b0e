/*
 * Turns a packed constraints value into maximum width and height in Dp using the measure scope's
 * density. Equality and hashing cover both the density and the constraints, so two scopes built
 * from the same inputs compare equal.
 */
package unnamed

import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Density

class BoxWithConstraintsScopeImpl(density: MeasureScope, constraints: Long) : BoxWithConstraintsScope {
    val density: Density = density
    val constraints: Long = constraints
    /**
     * When the height is unbounded, the result is Float.POSITIVE_INFINITY rather than a converted
     * pixel size; maxWidth below follows the same rule for width.
     */
    fun getMaxHeight(): Float {
        val c = constraints
        if (Constraints.hasBoundedHeight(c)) {
            return density.toDp(Constraints.maxHeight(c))
        }
        return Float.POSITIVE_INFINITY
    }

    fun maxWidth(): Float {
        val c = constraints
        if (Constraints.hasBoundedWidth(c)) {
            return density.toDp(Constraints.maxWidth(c))
        }
        return Float.POSITIVE_INFINITY
    }

    override fun equals(other: Any?): Boolean = other is BoxWithConstraintsScopeImpl &&
        density == other.density &&
        Constraints.equals(constraints, other.constraints)

    override fun hashCode(): Int {
        val r = this.density.hashCode() * 31
        val c = this.constraints
        return c.hashCode() + r
    }

    override fun toString(): String = "BoxWithConstraintsScopeImpl(density=" + density + ", constraints=" + Constraints.toString(constraints) + ')'
}
