package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/** The node of a painter modifier: what it draws, how it is sized, aligned, scaled and tinted. */
class PainterNode : ModifierNode() {
    lateinit var painter: Painter
    @JvmField var sizeToIntrinsics: Boolean = true
    var alignment: Alignment = Alignment.Center
    var contentScale: ContentScale = ContentScale.Inside
    @JvmField var alpha: Float = 1f
    var colorFilter: ColorFilter? = null
}

/** Applies an updated node's new fields to its layout node: an attached node is laid out and drawn again. */
object UpdateChainFieldUpdaterHelper {
    @JvmStatic
    fun syncUpdatedNodeToChain(node: ModifierNode) {
        if (node.isAttached) NodeTraversal.requireLayoutNode(node).requestRelayout(false)
    }
}
