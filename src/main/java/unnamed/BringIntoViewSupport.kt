package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.relocation.bringIntoView as bringNodeIntoView

// Nodes that ask their scrollable parents to bring a rectangle of theirs into view.
typealias ViewportNode = DelegatableNode
typealias RequesterNode = DelegatableNode

object BringIntoViewSupport {
    suspend fun bringIntoView(node: DelegatableNode, bounds: (() -> Rect?)?) = node.bringNodeIntoView(bounds)
}
