package unnamed

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle

/** Whether a component is hovered or focused, kept current from its interaction source by [collect]. */
class InteractionFlags {
    val isHovered = mutableStateOf(false)
    val isFocused = mutableStateOf(false)

    suspend fun collect(source: InteractionSource) {
        var hovers = 0
        var focuses = 0
        source.interactions.collect { interaction ->
            when (interaction) {
                is HoverInteraction.Enter -> hovers++
                is HoverInteraction.Exit -> hovers--
                is FocusInteraction.Focus -> focuses++
                is FocusInteraction.Unfocus -> focuses--
            }
            isHovered.value = hovers > 0
            isFocused.value = focuses > 0
        }
    }
}

/** DrawScope.drawRect(brush) with its default mask (bit set: that parameter takes its default). */
fun CanvasDrawing.drawRectangle(scope: DrawScope, brush: Brush, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?, mask: Int) =
    DrawingScope.drawPainter(scope, brush, topLeft, size, alpha, style, mask)
