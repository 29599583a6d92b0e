/*
 * Adapts Material3's Slider to a restart-lambda calling shape. It takes the composer and changed
 * flags alongside the slider's own arguments and calls Slider inside the block passed to
 * composer.emit.
 */
package unnamed

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderColors
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer as RealComposer

/** Material3's continuous Slider as the compiled restart lambda calls it (every argument given). */
object SliderContent {
    @JvmStatic
    fun render(
        value: Float,
        onValueChange: (Float) -> Unit,
        modifier: Modifier,
        enabled: Boolean,
        valueRange: ClosedFloatingPointRange<Float>,
        onValueChangeFinished: (() -> Unit)?,
        colors: SliderColors,
        interactionSource: MutableInteractionSource,
        composer: RealComposer,
        changed: Int,
    ) {
        composer.emit {
            // The 0 fills Slider's steps position between valueRange and onValueChangeFinished,
            // which keeps the positional order.
            Slider(value, onValueChange, modifier, enabled, valueRange, 0, onValueChangeFinished, colors, interactionSource)
        }
    }
}
