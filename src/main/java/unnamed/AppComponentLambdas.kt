package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.Column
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
class BorderContent(private val content: ComposerContent, val kind: Byte) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = content.invoke(composer, 0)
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
object Sliders {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun slider(value: Float, onValueChange: Function1<*, *>, modifier: Modifier, enabled: Boolean, onValueChangeFinished: Function0<*>?,
          colors: Any?, interactionSource: MutableInteractionSource, thumb: Function3<*, *, *, *>, track: Function3<*, *, *, *>,
          valueRange: ClosedFloatingPointRange<Float>, composer: RealComposer, changed: Int, changed1: Int, default: Int) = composer.emit {
        Slider(value, onValueChange as (Float) -> Unit, modifier, if (default and 8 != 0) true else enabled,
            onValueChangeFinished?.let { f -> { f() } }, interactionSource = interactionSource,
            thumb = { composedBlock<Function3<Any?, Any?, Any?, Any?>>(thumb)(it, currentComposer, 0) },
            track = { composedBlock<Function3<Any?, Any?, Any?, Any?>>(track)(it, currentComposer, 0) }, valueRange = valueRange)
    }
}

/** FlowColumn(modifier, vertical, horizontal arrangement, content); 0 for maxItemsInEachColumn/maxLines means unlimited. */
object FlowLayouts {
    @OptIn(ExperimentalLayoutApi::class)
    @JvmStatic
    fun flowColumn(modifier: Modifier, vertical: Arrangement.Vertical, horizontal: Arrangement.Horizontal, itemAlignment: Alignment.Horizontal?,
          maxItemsInEachColumn: Int, maxLines: Int, content: Any, composer: RealComposer, changed: Int) = composer.emit {
        FlowColumn(modifier, vertical, horizontal, itemAlignment ?: Alignment.Start,
            if (maxItemsInEachColumn > 0) maxItemsInEachColumn else Int.MAX_VALUE, if (maxLines > 0) maxLines else Int.MAX_VALUE) {
            composedBlock<Function3<Any?, Any?, Any?, Any?>>(content)(this, currentComposer, 0)
        }
    }
}

/** sectionCard's content: the icon and title row above the caller's [content]. */
class SectionCardContent(private val content: ComposerContent, private val title: String, private val icon: ImageVector) :
    Function3<Any?, Any?, Any?, Any?>, Function2<Any?, Any?, Any?> {
    /** paddedContainer calls its content with the composer and changed flags only. */
    override fun invoke(composer: Any?, changed: Any?): Any? = invoke(null, composer, changed)

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as RealComposer
        c.emit {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(icon, null, Modifier.size(18.dp), tint = Color(ColorPalette.accentIcon.toULong()))
                Spacer(Modifier.width(8.dp))
                Text(title, color = Color(ColorPalette.textPrimary.toULong()), style = StringResources.sectionTitle)
            }
            Spacer(Modifier.height(12.dp))
        }
        content.invoke(c, 0)
        return Unit
    }
}

/** selectableList's rows: each item's label with its description line, if any, under it; the selected one is tinted, a click picks it. */
class SelectableListContent(private val items: List<*>, private val selectedItem: Any?, private val onItemSelected: Function1<*, *>,
                            private val itemLabel: Function1<*, *>, private val description: Function1<*, *>, val kind: Byte) :
    Function2<Any?, Any?, Any?> {
    /** elevatedContainer calls its content with the composer and changed flags only. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (composer as RealComposer).emit {
            for (item in items) {
                val selected = item == selectedItem
                Column(Modifier.fillMaxWidth().clip(ColorSet.controlShape)
                    .background(if (selected) Color(ColorPalette.accentSoft.toULong()) else Color.Transparent)
                    .clickable { (onItemSelected as (Any?) -> Unit)(item) }.padding(horizontal = 12.dp, vertical = 10.dp)) {
                    Text((itemLabel as (Any?) -> Any?)(item).toString(), color = Color(ColorPalette.textPrimary.toULong()),
                        style = StringResources.body)
                    (description as (Any?) -> Any?)(item)?.let {
                        Text(it.toString(), color = Color(ColorPalette.textMuted.toULong()), style = StringResources.caption)
                    }
                }
            }
        }
        return Unit
    }
}

/** KeyboardOptions with the search IME action (the only field the compiled call set). */
class SearchKeyboardOptions(val mask: Int) {
    fun options() = KeyboardOptions(imeAction = ImeAction.Search)
}

/** KeyboardActions with an onSearch action (the only field the compiled call set). */
class SearchKeyboardActions(val mask: Int, private val onSearch: (Any?) -> Any?) {
    // Called through its interface: a cast to a function type fails on callbacks that are also a Function0.
    fun actions() = KeyboardActions(onSearch = { onSearch(this) })
}

/** BasicTextField over a String with the arguments the compiled call kept (mask bit 3: enabled defaulted). */
object ry {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(value: String, onValueChange: Function1<*, *>, modifier: Modifier, enabled: Boolean, textStyle: TextStyle, keyboardOptions: SearchKeyboardOptions,
          keyboardActions: SearchKeyboardActions, singleLine: Boolean, maxLines: Int, minLines: Int, visualTransformation: Any?, onTextLayout: Any?,
          interactionSource: Any?, cursorBrush: androidx.compose.ui.graphics.Brush, decorationBox: Any?, composer: RealComposer, changed: Int, changed1: Int, default: Int) =
        composer.emit {
            BasicTextField(value, onValueChange as (String) -> Unit, modifier, enabled = if (default and 8 != 0) true else enabled,
                textStyle = textStyle, keyboardOptions = keyboardOptions.options(), keyboardActions = keyboardActions.actions(),
                singleLine = singleLine, maxLines = if (singleLine) 1 else if (maxLines > 0) maxLines else Int.MAX_VALUE,
                minLines = if (minLines > 0) minLines else 1, cursorBrush = cursorBrush)
        }
}
