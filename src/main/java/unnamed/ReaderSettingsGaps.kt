package unnamed

import androidx.compose.foundation.focusable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer as RealComposer

// The manga reader settings panels' widgets and enum names as ReaderSettingsContent2 calls them.

typealias TapZone = TapLayout
typealias ChapterExitTarget = ChapterReturn
typealias ReaderBackground = BackgroundMode

val MangaReaderPrefs.scaleSmallPages: Boolean get() = stretch
val MangaReaderPrefs.scrollDistance: Int get() = scrollAmount
val MangaReaderPrefs.scrollAutoSeconds: Float get() = autoScrollSeconds

/**
 * An option's label on the panels: its name in words, the reading direction spelt out. Kind 15 is the reading mode's
 * description line, for which the app has no text: none is shown, so that each option reads once.
 */
class ReaderOptionLabel(val kind: Int) : (Any?) -> String? {
    override fun invoke(option: Any?): String? = if (kind == 15) null else when (val name = (option as Enum<*>).name) {
        "LTR" -> "Left to right"
        "RTL" -> "Right to left"
        else -> name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
    }
}

fun sectionHeader(text: String, modifier: Modifier?, composer: RealComposer, changed: Int, default: Int) =
    SettingsWidgets.sectionHeader(text, modifier, composer, changed, default)

fun settingRow(changed: Int, default: Int, composer: RealComposer, modifier: Modifier?, title: String, subtitle: String?,
               onChange: Function1<*, *>, checked: Boolean, enabled: Boolean) =
    AppComponentsKt.settingRow(changed, default, Composer.of(composer), modifier, title, subtitle, onChange, checked, enabled)

fun sliderRow(title: String, value: Float, range: ClosedFloatingPointRange<Float>, valueText: String, step: Float?,
              onChange: Function1<*, *>, composer: RealComposer, changed: Int, default: Int) =
    SettingsScreens2.LabeledSlider(title, value, range, valueText, step, onChange, Composer.of(composer), changed, default)

/** The option list; its third argument is the options' label, its fourth the pick, as the panels pass them. */
fun selectableList(options: List<*>, selected: Any?, label: Function1<*, *>, onSelect: Function1<*, *>, modifier: Modifier?,
                   description: Function1<*, *>?, composer: RealComposer, changed: Int, default: Int) =
    AppComponentsKt.selectableList(options, selected, label, onSelect, modifier, description, Composer.of(composer), changed, default)

fun elevatedContainer(modifier: Modifier?, spacing: Float, content: ComposerContent, composer: RealComposer, changed: Int, default: Int) =
    AppComponentsKt.elevatedContainer(modifier, spacing, content, Composer.of(composer), changed, default)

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
    private val focus: FocusRequester,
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

/** Modifier.onKeyEvent(handler): the handler gets the platform key event wrapped. */
@Suppress("UNCHECKED_CAST")
fun hq0.F(modifier: Modifier, handler: Function1<*, *>): Modifier =
    modifier.onKeyEvent { (handler as (Any?) -> Any?)(KeyEventWrapper(it.nativeKeyEvent)) == true }

/** Modifier.focusable(enabled, interactionSource). */
object FocusModifiers {
    @JvmStatic fun focusable(modifier: Modifier, enabled: Boolean, interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?): Modifier =
        modifier.focusable(enabled, interactionSource)
}

/** The key-binding panel's key names: the labels KeyLabels gives key codes. */
object KeyNames {
    @JvmStatic val names: Map<Int, String> get() = KeyLabels.keyCodeToName
}
