package unnamed

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import top.almedor.plothaven.R

// 300 ms tween animation spec.
public val animationSpec: TweenSpec<Float> =
    tween(
        durationMillis = 300,
        easing = DefaultEasing,
    )

// Wraps [content] in a tooltip box whose tooltip shows the drag handle description.
@Composable
public fun DragHandle(content: @Composable () -> Unit) {
    val dragHandleDescription = stringResource(R.string.m3c_bottom_sheet_drag_handle_description)
    Box(modifier = AlignModifier(HorizontalCenter)) {
        // 4 dp gap between the tooltip and its anchor.
        val spacing = with(LocalDensity.current) { 4.dp.roundToPx() }
        // Rebuilt only when the spacing in pixels changes, for example with a new density.
        val positionProvider = remember(spacing) { TooltipPositionProvider(spacing) }
        // The key false never changes, so the state is recreated only when TooltipMutex changes.
        val tooltipState = remember(false, TooltipMutex) { TooltipState(TooltipMutex) }
        TooltipBox(
            positionProvider,
            { TooltipText(dragHandleDescription) },
            tooltipState,
            null,
            false,
            content,
        )
    }
}
