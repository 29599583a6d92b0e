package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.SliderState
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer as RealComposer

// The small lambdas AppComponentsKt's composables remember or hand to Material3.

/** The search field's focus listener: keeps [focused] in step with the field's focus. */
class FocusStateLambda(private val focused: MutableState<Any?>, val kind: Byte) : (FocusState) -> Unit {
    override fun invoke(state: FocusState) {
        focused.value = state.isFocused
    }
}

/** The search field's clear icon: empties the query. */
class ClearAction(private val onQueryChange: Function1<*, *>, val kind: Byte) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onQueryChange as (String) -> Unit)("")
    }
}

/** A tab's click: selects tab [index]. */
class SuspendCallback(private val onTabSelected: Function1<*, *>, private val index: Int, val kind: Byte) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onTabSelected as (Int) -> Unit)(index)
    }
}

/** elevatedContainer's column content: runs the caller's [content] lambda. */
class BorderContent(private val content: gm0, val kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = content.invoke(composer, (changed as Int) shr 3 and 0xe)
}

/** rangeSlider's thumb (kind 0: thumb and border colour) and track (kind 1: inactive and active colour). */
class SliderLambda(val kind: Byte, private val first: Long, private val second: Long) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(state: Any?, composer: Any?, changed: Any?): Any? {
        (composer as RealComposer).emit {
            if (kind.toInt() == 0) {
                Box(Modifier.size(20.dp).background(Color(first.toULong()), CircleShape).border(2.dp, Color(second.toULong()), CircleShape))
            } else {
                SliderDefaults.Track(state as SliderState, colors = SliderDefaults.colors(
                    activeTrackColor = Color(second.toULong()), inactiveTrackColor = Color(first.toULong())))
            }
        }
        return Unit
    }
}

/** filterChip's button content: the leading icon if any, then the label. */
class SliderLambda2(private val leading: ImageVector?, private val label: String, val kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        (composer as RealComposer).emit {
            if (leading != null) {
                Icon(leading, null, Modifier.size(16.dp))
                Spacer(Modifier.width(6.dp))
            }
            Text(label, style = StringResources.label)
        }
        return Unit
    }
}

/** Material3 Slider with its thumb and track lambdas (default mask bit 3: enabled, bit 5: colours). */
object bu4 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(value: Float, onValueChange: Function1<*, *>, modifier: Modifier, enabled: Boolean, onValueChangeFinished: Function0<*>?,
          colors: Any?, interactionSource: MutableInteractionSource, thumb: Function3<*, *, *, *>, track: Function3<*, *, *, *>,
          valueRange: ClosedFloatingPointRange<Float>, composer: RealComposer, changed: Int, changed1: Int, default: Int) = composer.emit {
        Slider(value, onValueChange as (Float) -> Unit, modifier, if (default and 8 != 0) true else enabled,
            onValueChangeFinished?.let { f -> { f() } }, interactionSource = interactionSource,
            thumb = { (thumb as Function3<Any?, Any?, Any?, Any?>)(it, currentComposer, 0) },
            track = { (track as Function3<Any?, Any?, Any?, Any?>)(it, currentComposer, 0) }, valueRange = valueRange)
    }
}

/** FlowColumn(modifier, vertical, horizontal arrangement, content); 0 for maxItemsInEachColumn/maxLines means unlimited. */
object os1 {
    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    fun a(modifier: Modifier, vertical: Arrangement.Vertical, horizontal: Arrangement.Horizontal, itemAlignment: Alignment.Horizontal?,
          maxItemsInEachColumn: Int, maxLines: Int, content: Any, composer: RealComposer, changed: Int) = composer.emit {
        FlowColumn(modifier, vertical, horizontal, itemAlignment ?: Alignment.Start,
            if (maxItemsInEachColumn > 0) maxItemsInEachColumn else Int.MAX_VALUE, if (maxLines > 0) maxLines else Int.MAX_VALUE) {
            (content as Function3<Any?, Any?, Any?, Any?>)(this, currentComposer, 0)
        }
    }
}
