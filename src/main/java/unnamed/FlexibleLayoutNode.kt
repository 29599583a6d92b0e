package unnamed

import androidx.compose.foundation.layout.RowColumnParentData
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

/** The node of a weight modifier: the share of a row's or column's free space, and whether the child must fill it. */
class FlexibleLayoutNode : Modifier.Node(), ParentDataModifierNode {
    @JvmField var weight: Float = 0f
    @JvmField var fill: Boolean = true

    /** Row and Column read a child's weight from the parent data their own weight modifier sets. */
    override fun Density.modifyParentData(parentData: Any?): Any? =
        ((parentData as? RowColumnParentData) ?: RowColumnParentData()).also {
            it.weight = weight
            it.fill = fill
        }
}
