package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import kotlinx.coroutines.launch

/**
 * Compose's default debug indication: the content darkened while pressed, lightly shaded while
 * hovered or focused. The flags follow the interactions of [eventSource] (see ActiveCountCollector).
 */
class PlaybackState3(@JvmField val eventSource: EventBus) : Modifier.Node(), DrawModifierNode {
    @JvmField var isActive = false
    @JvmField var isBuffering = false
    @JvmField var hasError = false

    override fun onAttach() {
        coroutineScope.launch { CollectLambda2(this@PlaybackState3).run() }
    }

    override fun ContentDrawScope.draw() {
        drawContent()
        if (isActive) {
            drawRect(color = Color.Black.copy(alpha = 0.3f), size = size)
        } else if (isBuffering || hasError) {
            drawRect(color = Color.Black.copy(alpha = 0.1f), size = size)
        }
    }
}
