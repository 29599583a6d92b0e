package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope

/** The page strip's offset as a layer translation: kind 1 moves it sideways, the others down. */
class OffsetLayer(val offset: Float, val kind: Byte) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        if (kind.toInt() == 1) scope.translationX = offset else scope.translationY = offset
    }
}
