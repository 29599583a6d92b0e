package unnamed

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/** Compose's default tween easing. */
val DefaultEasing: Easing = FastOutSlowInEasing

val HorizontalCenter: Alignment.Horizontal = Alignment.CenterHorizontally

/** Full width with the content placed at [alignment] inside it. */
fun AlignModifier(alignment: Alignment.Horizontal): Modifier = Modifier.fillMaxWidth().wrapContentWidth(alignment)

/** One mutex for all tooltips, so showing one hides the other (Material's global tooltip mutex). */
val TooltipMutex = MutatorMutex()

fun TooltipState(mutex: MutatorMutex): androidx.compose.material3.TooltipState =
    androidx.compose.material3.TooltipState(mutatorMutex = mutex)

/** Places a tooltip centred above its anchor, [spacing] px away, or below it when there is no room above. */
class TooltipPositionProvider(private val spacing: Int) : PopupPositionProvider {
    override fun calculatePosition(anchorBounds: IntRect, windowSize: IntSize, layoutDirection: LayoutDirection, popupContentSize: IntSize): IntOffset {
        val x = (anchorBounds.left + (anchorBounds.width - popupContentSize.width) / 2).coerceIn(0, maxOf(0, windowSize.width - popupContentSize.width))
        val above = anchorBounds.top - popupContentSize.height - spacing
        return IntOffset(x, if (above < 0) anchorBounds.bottom + spacing else above)
    }
}

@Composable
fun TooltipBox(
    positionProvider: PopupPositionProvider,
    tooltip: @Composable TooltipScope.() -> Unit,
    state: androidx.compose.material3.TooltipState,
    modifier: Modifier?,
    focusable: Boolean,
    content: @Composable () -> Unit,
) {
    androidx.compose.material3.TooltipBox(positionProvider, tooltip, state, modifier ?: Modifier, focusable = focusable, content = content)
}

@Composable
fun TooltipScope.TooltipText(text: String) {
    PlainTooltip { Text(text) }
}
