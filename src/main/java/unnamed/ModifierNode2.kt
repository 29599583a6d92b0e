/*
 * A layout modifier node that gives its child whatever size block computes from the incoming
 * constraints, and keeps both the constraints and that size. Until block is replaced it returns
 * the stored size.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.invalidateMeasurement
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

typealias ConstraintInfo = Constraints
typealias SizeInfo = IntSize

val Components.initial: SizeInfo get() = IntSize.Zero

class ModifierNode2(var size: SizeInfo) : Modifier.Node(), LayoutModifierNode {
    /**
     * Replacing block does not remeasure by itself; call invalidateSize afterwards.
     */
    var block: (ConstraintInfo) -> SizeInfo = { size }
    var lastConstraints: ConstraintInfo? = null

    fun invalidateSize() = invalidateMeasurement()

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        lastConstraints = constraints
        size = block(constraints)
        // Fixed constraints force the child to exactly the computed size: a 100x40 result measures
        // it at 100x40, whatever it would prefer.
        val placeable = measurable.measure(Constraints.fixed(size.width, size.height))
        return layout(size.width, size.height) { placeable.place(0, 0) }
    }
}
