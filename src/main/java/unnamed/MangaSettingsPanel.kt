package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

/** One setting as a row of choices, the chosen one in bold. */
@Composable
fun <T> SettingChoiceRow(label: String, options: List<T>, selected: T, name: (T) -> String, onSelect: (T) -> Unit) {
    Column(Modifier.padding(vertical = 6.dp)) {
        Text(label)
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            options.forEach { option ->
                TextButton({ onSelect(option) }) { Text(name(option), fontWeight = if (option == selected) FontWeight.Bold else null) }
            }
        }
    }
}

private fun Enum<*>.label(): String = name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }

private fun onOff(on: Boolean) = if (on) "On" else "Off"

/** The manga reader's settings panel; each change hands the changed settings to onChange. */
@Composable
fun MangaSettingsPanel(settings: ReaderSettings, showMode: Boolean, onChange: (ReaderSettings) -> Unit) {
    val s = settings
    Column {
        if (showMode) SettingChoiceRow("Reading mode", ReadingMode.entries, s.mode, { it.label() }) { onChange(s.copy(mode = it)) }
        SettingChoiceRow("Direction", ReadDirection.entries, s.direction, { it.label() }) { onChange(s.copy(direction = it)) }
        SettingChoiceRow("Fit", FitMode.entries, s.fit, { it.label() }) { onChange(s.copy(fit = it)) }
        SettingChoiceRow("Tap zones", TapLayout.entries, s.tapLayout, { it.label() }) { onChange(s.copy(tapLayout = it)) }
        SettingChoiceRow("Background", BackgroundMode.entries, s.background, { it.label() }) { onChange(s.copy(background = it)) }
        SettingChoiceRow("Brightness", listOf(50, 75, 100), s.brightness, { "$it%" }) { onChange(s.copy(brightness = it)) }
        SettingChoiceRow("Grayscale", listOf(true, false), s.grayscale, ::onOff) { onChange(s.copy(grayscale = it)) }
        SettingChoiceRow("Invert colours", listOf(true, false), s.invert, ::onOff) { onChange(s.copy(invert = it)) }
        SettingChoiceRow("Page number", listOf(true, false), s.showPageNumber, ::onOff) { onChange(s.copy(showPageNumber = it)) }
        SettingChoiceRow("Keep screen on", listOf(true, false), s.keepAwake, ::onOff) { onChange(s.copy(keepAwake = it)) }
        SettingChoiceRow("Volume keys turn pages", listOf(true, false), s.volumeKeys, ::onOff) { onChange(s.copy(volumeKeys = it)) }
    }
}

/** The compiled callers' entry to [MangaSettingsPanel]. */
object ReaderSettingsPanel {
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun panel(settings: ReaderSettings, showMode: Boolean, onChange: Function1<*, *>, composer: RealComposer, changed: Int, default: Int) {
        composer.emit { MangaSettingsPanel(settings, showMode) { (onChange as (Any?) -> Any?)(it) } }
    }
}
