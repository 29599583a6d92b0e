/*
 * Draws a clickable surface around one block of content. The modifier first gets a minimum size.
 * It is then styled as a surface with the shape scrollState, a colour taken from offsetPx and
 * elevation, the border cornerRadius and a shadow. Last it gets a ripple click handler that uses
 * the colors interaction source and a semantics element, and a Box lays out the content.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.foundation.BorderStroke as SurfaceBorder
import androidx.compose.foundation.interaction.MutableInteractionSource as SyncCallback
import androidx.compose.ui.graphics.Shape as PainterFactory

@Composable
fun ComposeBoxContent(
    modifier: Modifier,
    scrollState: PainterFactory,
    offsetPx: Long,
    elevation: Float,
    cornerRadius: SurfaceBorder,
    colors: SyncCallback,
    enabled: Boolean,
    onClick: () -> Unit,
    shadowElevation: Float,
    content: @Composable () -> Unit
) {
    val sized = modifier.then(MinimumSizeModifier)
    val color = SurfaceStyling.surfaceColor(offsetPx, elevation)
    // shadowElevation is turned into pixels with the current density, so the same value gives a
    // larger pixel shadow on a denser screen.
    val shadowPx = UiLocals.density.current.toPx(shadowElevation)
    val surfaced = SurfaceStyling.surface(sized, scrollState, color, cornerRadius, shadowPx)
    val ripple = Ripples.create()
    val clickable = ClickableModifiers.clickable(surfaced, colors, ripple, enabled, onClick = onClick)
    // propagateMinConstraints passes the Box's minimum constraints on to the content, so the
    // content is at least the surface's minimum size.
    Box(
        modifier = clickable.then(SemanticsElement(SharedLambda(8))),
        contentAlignment = Alignment.TopStart,
        propagateMinConstraints = true
    ) {
        content()
    }
}
