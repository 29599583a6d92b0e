package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The shelf editors' form widgets: the app's shared components (AppComponentsKt) under the names these screens call. */
object FormWidgets {
    /** The themed slider. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun Slider(value: Float, onValueChange: Function1<*, *>, modifier: Modifier?, range: ClosedFloatingPointRange<Float>,
               onFinished: Function0<*>?, activeColor: Long, inactiveColor: Long, thumbColor: Long, composer: Composer, changed: Int,
               default: Int) {
        AppComponentsKt.rangeSlider(value, onValueChange as Function1<Float, Unit>, modifier, range, onFinished as Function0<Unit>?,
            activeColor, inactiveColor, thumbColor, composer, changed, default)
    }

    /** One chip per option, the selected one marked: the choice row the other screens draw (Buttons.segmentedChoice). */
    @JvmStatic
    fun SegmentedChoice(options: List<*>, selected: Any?, labels: Function1<*, *>, onSelect: Function1<*, *>, modifier: Modifier?, extra: Any?,
                        composer: Composer, changed: Int, default: Int) =
        Buttons.segmentedChoice(options, selected, labels, onSelect, modifier, extra, composer, changed, default)

    /** Compose's FlowRow with the same gap between items and between lines; [content] is a compiled FlowRowScope block. */
    @JvmStatic
    @OptIn(ExperimentalLayoutApi::class)
    fun FlowRow(modifier: Modifier?, spacing: Float, content: ComposableLambda3, composer: Composer, changed: Int, default: Int) {
        composer.emit {
            androidx.compose.foundation.layout.FlowRow(
                modifier = modifier ?: Modifier,
                horizontalArrangement = Arrangement.spacedBy(spacing.dp),
                verticalArrangement = Arrangement.spacedBy(spacing.dp),
            ) { content.invoke(this, currentComposer, 0) }
        }
    }
}
