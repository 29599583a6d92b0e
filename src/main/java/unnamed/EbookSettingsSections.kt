package unnamed

import androidx.compose.ui.Modifier
import kotlin.math.roundToInt
import androidx.compose.runtime.Composer as RealComposer

// The ebook sections of the settings screen (ReaderSettingsContent): their widgets and changes as it calls them.

/** The settings screens' widgets under the name the compiled sections call. */
object SettingsScreens {
    @JvmStatic
    fun choiceRow(options: List<*>, selected: Any?, label: Function1<*, *>, onSelect: Function1<*, *>, modifier: Modifier?,
                  enabled: Any?, composer: RealComposer, changed: Int, default: Int) =
        SettingsWidgets.choiceRow(options, selected, label, onSelect, modifier, enabled, composer, changed, default)
}

object SettingsControls {
    /** The reader theme as one choice per theme. */
    @JvmStatic
    fun themePicker(theme: ReaderTheme, onChange: Function1<*, *>, composer: RealComposer, changed: Int) =
        SettingsWidgets.choiceRow(ReaderTheme.entries, theme, ReaderOptionLabel(0), onChange, null, null, composer, 0, 0)

    @JvmStatic
    fun LabeledSlider(title: String, value: Float, range: ClosedFloatingPointRange<Float>, valueText: String, step: Float?,
                      onChange: Function1<*, *>, composer: RealComposer, changed: Int, default: Int) =
        SettingsScreens2.LabeledSlider(title, value, range, valueText, step, onChange, Composer.of(composer), changed, default)
}

/** Modifier.Companion under its compiled name: the empty modifier the sections pad. */
object DefaultModifier : Modifier by Modifier

/** An option's text in a section's choices. */
class EntryLabel(@Suppress("unused") private val kind: Byte) : (Any?) -> String {
    override fun invoke(option: Any?): String = ReaderOptionLabel(0)(option).orEmpty()
}

/** A control's new value handed to onChange as the edit of the ebook settings that sets it; [code] names the setting. */
class SettingChange(
    private val onChange: Function1<(EbookSettings) -> EbookSettings, *>,
    private val code: Byte,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        onChange { s ->
            when (code.toInt()) {
                7 -> s.copy(tapToTurn = value as Boolean)
                8 -> s.copy(font = value as ReaderFont)
                9 -> s.copy(lineHeight = value as Float)
                10 -> s.copy(justify = value as Boolean)
                11 -> s.copy(theme = value as ReaderTheme)
                12 -> s.copy(layout = value as ReadingFlow)
                13 -> s.copy(pageTurn = value as PageTurn)
                14 -> s.copy(margins = value as Float)
                17 -> s.copy(volumeKeys = value as Boolean)
                27 -> s.copy(fontSize = (value as Float).roundToInt())
                else -> error("Unknown ebook setting $code")
            }
        }
    }
}
