package unnamed

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/** Builds a background node's outline from its shape at the scope's size and direction. */
class ObserverCallback(private val node: PainterModifierNode, private val drawer: ContentDrawScope, val kind: Byte) : () -> Unit {
    override fun invoke() {
        node.pendingCache = node.contentScale!!.createOutline(drawer.size, drawer.layoutDirection, drawer)
    }
}
