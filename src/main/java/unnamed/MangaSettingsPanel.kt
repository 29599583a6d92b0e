package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

/** One setting as a row of choices (Buttons.segmentedChoice's pills), the chosen one highlighted. */
@Composable
fun <T> SettingChoiceRow(label: String, options: List<T>, selected: T, name: (T) -> String, onSelect: (T) -> Unit) {
    Column(Modifier.padding(vertical = 6.dp)) {
        Text(label)
        Buttons.segmentedChoice(options, selected, name, onSelect, null, null, currentComposer, 0, 0)
    }
}

private fun onOff(on: Boolean) = if (on) "On" else "Off"

/**
 * The manga reader's settings panel: ReaderSettingsContent2's reading, navigation and appearance
 * panels, then the image rows they leave out. onChange takes each change as an edit of the settings.
 */
@Composable
fun MangaSettingsPanel(settings: ReaderSettings, onChange: ((ReaderSettings) -> ReaderSettings) -> Unit) {
    val s = settings
    Column {
        for (kind in 0..2) ReaderSettingsContent2(s, onChange, kind.toByte()).invoke(Composer.of(currentComposer), 0)
        SettingChoiceRow("Brightness", listOf(50, 75, 100), s.brightness, { "$it%" }) { v -> onChange { it.copy(brightness = v) } }
        SettingChoiceRow("Grayscale", listOf(true, false), s.grayscale, ::onOff) { v -> onChange { it.copy(grayscale = v) } }
        SettingChoiceRow("Invert colours", listOf(true, false), s.invert, ::onOff) { v -> onChange { it.copy(invert = v) } }
    }
}

/** The compiled callers' entry to [MangaSettingsPanel]. */
object ReaderSettingsPanel {
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun panel(settings: ReaderSettings, showMode: Boolean, onChange: Function1<*, *>, composer: RealComposer, changed: Int, default: Int) {
        // ReaderSettingsContent2's reading panel always offers the mode.
        composer.emit { MangaSettingsPanel(settings, onChange as ((ReaderSettings) -> ReaderSettings) -> Unit) }
    }
}
