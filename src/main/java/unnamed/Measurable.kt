package unnamed

import androidx.compose.ui.layout.Placeable

/** Compose's Measurable measured with packed constraints. */
interface Measurable : androidx.compose.ui.layout.Measurable {
    /** Hook run before each measure; Compose's measurables need no preparation. */
    fun prepare() {}

    fun measure(constraints: Long): Placeable = measure(androidx.compose.ui.unit.Constraints(constraints))
}
