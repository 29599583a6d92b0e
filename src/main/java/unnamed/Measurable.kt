package unnamed

import androidx.compose.ui.layout.Placeable

/** Compose's Measurable measured with packed constraints. */
interface Measurable : androidx.compose.ui.layout.Measurable {
    /** Hook run before each measure; Compose's measurables need no preparation. */
    fun prepare() {}

    fun measure(constraints: Long): Placeable = measure(androidx.compose.ui.unit.Constraints(constraints))

    /** The same measure, its result as the shrunk callers read it. */
    fun w(constraints: Long): PlacedChild = PlacedChild(measure(constraints))

    // The intrinsic sizes under their shrunk names.
    fun O(width: Int): Int = maxIntrinsicHeight(width)

    fun m(height: Int): Int = maxIntrinsicWidth(height)

    fun b(width: Int): Int = minIntrinsicHeight(width)

    fun p(height: Int): Int = minIntrinsicWidth(height)
}
