package unnamed

import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.node.invalidateMeasurement

/** A text node whose substituted layout can be dropped, after which it is measured and drawn again. */
interface ResettableNode : LayoutModifierNode, DrawModifierNode, SemanticsModifierNode {
    var cachedLayout: Any?
}

/** A text node whose substituted value can be dropped, after which it is measured and drawn again. */
interface ClearableNode : LayoutModifierNode, DrawModifierNode, SemanticsModifierNode {
    var cachedValue: Any?
}

object ConstrainedGrid {
    /** The node's size may have changed: measure it again. */
    @JvmStatic
    fun notifyChanged(node: LayoutModifierNode) = node.invalidateMeasurement()
}

object SpecialItems {
    /** The node's content changed: draw it again. */
    @JvmStatic
    fun requestRefresh(node: DrawModifierNode) = node.invalidateDraw()
}
