package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer as RealComposer

/** The first commit's other names of the app's shared widgets (AppComponentsKt). */
typealias ActionButtonsKt = AppComponentsKt
typealias CommonWidgets = AppComponentsKt
typealias PillControls = AppComponentsKt

// The browse screens call the text composable under this name.
typealias TextWidgets = TextRenderer

// The sync panel calls the modifier and lambda helpers under this name.
typealias ComposeSupport = ComposeHelpers

/**
 * The settings screens' widgets as their compiled code calls them; default is the mask of the
 * parameters left to their defaults.
 */
object SettingsWidgets {
    @JvmStatic
    fun switchRow(changed: Int, default: Int, composer: RealComposer, modifier: Modifier?, title: String, subtitle: String?,
                  onChange: Function1<Boolean, Unit>, checked: Boolean, enabled: Boolean) =
        AppComponentsKt.settingRow(changed, default, Composer.of(composer), modifier, title, subtitle, onChange, checked, enabled)

    @JvmStatic
    fun sectionHeader(text: String, modifier: Modifier?, composer: RealComposer, changed: Int, default: Int) =
        AppComponentsKt.sectionHeader(text, modifier, Composer.of(composer), changed, default)

    /** One chip per option; label gives an option's text, onSelect gets the option picked. */
    @JvmStatic
    fun choiceRow(options: List<*>, selected: Any?, label: Function1<*, *>, onSelect: Function1<*, *>, modifier: Modifier?,
                  enabled: Any?, composer: RealComposer, changed: Int, default: Int) =
        Buttons.segmentedChoice(options, selected, label, onSelect, modifier, enabled, composer, changed, default)
}
