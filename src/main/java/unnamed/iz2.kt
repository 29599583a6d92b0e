package unnamed

import androidx.compose.ui.layout.Measurable

/** Compose's Measurable measured with packed constraints. */
interface iz2 : Measurable {
    /** Hook run before each measure; Compose's measurables need no preparation. */
    fun prepare() {}

    fun measure(constraints: Long): ChildMeasurement = measure(androidx.compose.ui.unit.Constraints(constraints))
}
