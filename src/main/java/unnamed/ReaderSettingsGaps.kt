package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import androidx.compose.runtime.Composer as RealComposer

// The manga reader settings panels' widgets and enum names as ReaderSettingsContent2 calls them.

typealias TapZone = TapLayout
typealias ChapterExitTarget = ChapterReturn
typealias ReaderBackground = BackgroundMode

val MangaReaderPrefs.scaleSmallPages: Boolean get() = stretch
val MangaReaderPrefs.scrollDistance: Int get() = scrollAmount
val MangaReaderPrefs.scrollAutoSeconds: Float get() = autoScrollSeconds

/** An option's text on the panels (kind 15: the reading mode's description line, here its serial name). */
class ReaderOptionLabel(val kind: Int) : (Any?) -> String {
    override fun invoke(option: Any?): String {
        val e = option as Enum<*>
        val words = e.name.lowercase().replace('_', ' ')
        return if (kind == 15) words else words.replaceFirstChar { it.uppercase() }
    }
}

fun sectionHeader(text: String, modifier: Modifier?, composer: RealComposer, changed: Int, default: Int) =
    SettingsWidgets.sectionHeader(text, modifier, composer, changed, default)

@Suppress("UNCHECKED_CAST")
fun settingRow(changed: Int, default: Int, composer: RealComposer, modifier: Modifier?, title: String, subtitle: String?,
               onChange: Function1<*, *>, checked: Boolean, disabled: Boolean) =
    SettingsWidgets.switchRow(changed, default, composer, modifier, title, subtitle, onChange as (Boolean) -> Unit, checked, disabled)

/** A titled slider showing valueText; a step splits the range into whole steps. */
@Suppress("UNCHECKED_CAST")
fun sliderRow(title: String, value: Float, range: ClosedFloatingPointRange<Float>, valueText: String, step: Float?,
              onChange: Function1<*, *>, composer: RealComposer, changed: Int, default: Int) = composer.emit {
    Column(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(title, style = MaterialTheme.typography.bodyLarge)
            Text(valueText, style = MaterialTheme.typography.bodyMedium)
        }
        val steps = if (step != null && step > 0f) ((range.endInclusive - range.start) / step).roundToInt() - 1 else 0
        Slider(value, { (onChange as (Any?) -> Any?)(it) }, valueRange = range, steps = steps.coerceAtLeast(0))
    }
}

/** One radio row per option, with label's text and, when given, description's line under it. */
@Suppress("UNCHECKED_CAST")
fun selectableList(options: List<*>, selected: Any?, label: Function1<*, *>, onSelect: Function1<*, *>, modifier: Modifier?,
                   description: Function1<*, *>?, composer: RealComposer, changed: Int, default: Int) = composer.emit {
    val name = label as (Any?) -> Any?
    val pick = onSelect as (Any?) -> Any?
    Column(modifier ?: Modifier) {
        options.forEach { option ->
            Row(Modifier.fillMaxWidth().clickable { pick(option) }.padding(vertical = 2.dp), verticalAlignment = Alignment.CenterVertically) {
                RadioButton(selected = option == selected, onClick = { pick(option) })
                Column {
                    Text(name(option).toString())
                    if (description != null) Text((description as (Any?) -> Any?)(option).toString(), style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}

/** An elevated card around the given composable lambda. */
@Suppress("UNCHECKED_CAST")
fun elevatedContainer(modifier: Modifier?, elevation: Float, content: Any, composer: RealComposer, changed: Int, default: Int) = composer.emit {
    ElevatedCard(modifier ?: Modifier.fillMaxWidth(), elevation = CardDefaults.elevatedCardElevation(defaultElevation = elevation.dp)) {
        (content as Function2<Any?, Any?, Any?>)(currentComposer, 0)
    }
}

val BackgroundMode.label: String get() = name.lowercase().replaceFirstChar { it.uppercase() }

/** The key bound to a reader action ("next", "prev"...); null when none is. */
fun MangaReaderPrefs.boundKey(action: String): String? = keys[action]

/** A swatch's or chip's pick: hands onChange the edit that sets the picked option. */
class SelectionCallback(
    private val onChange: ((MangaReaderPrefs) -> MangaReaderPrefs) -> Unit,
    private val option: Any?,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() = onChange { p ->
        when (option) {
            is BackgroundMode -> p.copy(background = option)
            is ProgressPosition -> p.copy(progressPosition = option)
            is TapLayout -> p.copy(tapLayout = option)
            is ChapterReturn -> p.copy(exit = option)
            else -> p
        }
    }
}

/** A key field's click: this row's action starts listening for a key and the field takes focus. */
class KeyCaptureStarter(
    private val isListening: Boolean,
    private val action: String,
    private val focus: tt1,
    private val listening: androidx.compose.runtime.MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        if (!isListening) listening.value = action
        focus.requestFocus()
    }
}

/** A gradient brush from packed colours, optional stops and packed start/end offsets (Offset.Infinite: the far corner). */
fun mp2(colors: List<tf0>, stops: List<Float>?, start: Long, end: Long): androidx.compose.ui.graphics.Brush {
    fun offset(packed: Long) = androidx.compose.ui.geometry.Offset(Float.fromBits((packed ushr 32).toInt()), Float.fromBits(packed.toInt()))
    val cs = colors.map { androidx.compose.ui.graphics.Color(it.a.toULong()) }
    return if (stops == null) androidx.compose.ui.graphics.Brush.linearGradient(cs, offset(start), offset(end))
    else androidx.compose.ui.graphics.Brush.linearGradient(*stops.zip(cs).toTypedArray(), start = offset(start), end = offset(end))
}

/** Modifier.background(brush). */
fun hq0.h(modifier: Modifier, brush: androidx.compose.ui.graphics.Brush): Modifier =
    modifier.then(Modifier.background(brush))

/** Modifier.onKeyEvent(handler): the handler gets the platform key event wrapped. */
@Suppress("UNCHECKED_CAST")
fun hq0.F(modifier: Modifier, handler: Function1<*, *>): Modifier =
    modifier.onKeyEvent { (handler as (Any?) -> Any?)(KeyEventWrapper(it.nativeKeyEvent)) == true }

/** Modifier.focusable(enabled, interactionSource). */
fun jx5.z(modifier: Modifier, enabled: Boolean, interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?): Modifier =
    modifier.focusable(enabled, interactionSource)

/** The key-binding panel's key names: the labels KeyLabels gives key codes. */
object KeyNames {
    @JvmStatic val names: Map<Int, String> get() = KeyLabels.keyCodeToName
}

/** Kotlin's exhaustive-when failure under its shrunk name: an enum ordinal no branch handles. */
object nw0 {
    @JvmStatic fun a(): Nothing = throw NoWhenBranchMatchedException()
}
