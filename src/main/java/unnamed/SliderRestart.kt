/*
 * Captures a themed slider's arguments. When invoked, it recomposes the slider by passing them to
 * ShelfRuleHelpers.ThemedSlider, with the composer taken from the first argument; the second
 * argument is not read.
 */
package unnamed

import androidx.compose.ui.Modifier

/** Recomposes a themed slider with the arguments it was first called with. */
class SliderRestart(
    @JvmField val value: Float,
    @JvmField val range: ClosedFloatingPointRange<Float>,
    @JvmField val colors: TagColors,
    @JvmField val onChange: Function1<*, *>,
    @JvmField val onFinished: Function0<*>,
    @JvmField val modifier: Modifier,
    @JvmField val dimmed: Boolean,
    @JvmField val changed: Int,
    @JvmField val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = Composer.of(p1)
        // Sets bit 1 on the stored changed flags before converting them.
        val flags = Composer.updateChangedFlags(changed or 1)
        ShelfRuleHelpers.ThemedSlider(value, range, colors, onChange, onFinished, modifier, dimmed, c, flags, defaults)
        return Unit
    }
}
