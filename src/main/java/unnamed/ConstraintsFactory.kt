@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.offset

/** Builds Compose layout Constraints, returned as their packed long. */
object ConstraintsFactory {
    @JvmStatic
    fun create(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long =
        Constraints(minWidth, maxWidth, minHeight, maxHeight).value

    /** Bits 1, 2, 4, 8 of [defaults] leave minWidth, maxWidth, minHeight, maxHeight at their defaults (0 or unbounded). */
    @JvmStatic
    fun create(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int, defaults: Int): Long = create(
        if (defaults and 1 != 0) 0 else minWidth,
        if (defaults and 2 != 0) Constraints.Infinity else maxWidth,
        if (defaults and 4 != 0) 0 else minHeight,
        if (defaults and 8 != 0) Constraints.Infinity else maxHeight,
    )

    /** Constraints.offset: the bounds grown by horizontal and vertical pixels. */
    @JvmStatic
    fun offset(horizontal: Int, constraints: Long, vertical: Int): Long =
        Constraints(constraints).offset(horizontal, vertical).value

    /** [offset] under the name the padding node calls. */
    @JvmStatic
    fun offsetConstraints(horizontal: Int, constraints: Long, vertical: Int): Long = offset(horizontal, constraints, vertical)

    /** Constraints.constrainWidth: [width] coerced into the bounds. */
    @JvmStatic
    fun exactWidth(width: Int, constraints: Long): Int = Constraints(constraints).constrainWidth(width)

    /** Constraints.constrainHeight: [height] coerced into the bounds. */
    @JvmStatic
    fun exactHeight(height: Int, constraints: Long): Int = Constraints(constraints).constrainHeight(height)
}
