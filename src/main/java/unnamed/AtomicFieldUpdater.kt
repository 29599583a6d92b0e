package unnamed

import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw

object AtomicFieldUpdater {
    /** Redraws a node whose drawn state changed. */
    @JvmStatic
    fun notifyState(node: DrawModifierNode) = node.invalidateDraw()
}
