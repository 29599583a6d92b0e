package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

// Layout pieces of the compiled constraint-aware boxes and adaptive grids, over Compose's own types.

typealias LayoutConstraints = Constraints
typealias SubcomposeScope = SubcomposeMeasureScope

/** Measures the subcomposed children of a constraint-aware box. */
fun interface SubcomposePolicy {
    fun measure(scope: SubcomposeMeasureScope, measurables: List<Measurable>, constraints: Constraints): MeasureResult
}

/** What a constraint-aware box's content sees: the incoming constraints, in the measuring scope's density. */
class ConstraintsScope(val scope: SubcomposeMeasureScope, val constraints: Constraints)

/** Subcomposes a compiled composable lambda under [slotId]. */
@Suppress("UNCHECKED_CAST")
fun SubcomposeMeasureScope.subcompose(slotId: Any?, content: ComposableLambda3): List<Measurable> =
    subcompose(slotId, content as @Composable () -> Unit)

/** Grid columns of at least [minSize] each, as many as fit. */
class AdaptiveCells(val minSize: Dp)

/** A grid's column widths and their x positions. */
class PairBox(val sizes: IntArray, val positions: IntArray, val kind: Byte)

fun raiseError(message: String): Nothing = throw IllegalArgumentException(message)

/** Dp to whole pixels in [this] density, as the compiled code calls it. */
fun androidx.compose.ui.unit.Density.roundToPx(dp: Dp): Int = with(this) { dp.roundToPx() }

fun Arrangement.Horizontal.arrange(density: androidx.compose.ui.unit.Density, totalSize: Int, sizes: IntArray,
                                   layoutDirection: androidx.compose.ui.unit.LayoutDirection, outPositions: IntArray) =
    with(this) { density.arrange(totalSize, sizes, layoutDirection, outPositions) }
