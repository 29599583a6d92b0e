/*
 * Builds the image-filter section of the manga reader settings and the restart blocks that let
 * SettingsScreens2's composables re-enter composition. Each slider and choice row in ImageFilters
 * does not build new prefs itself: it wraps a copy of MangaReaderPrefs in a transform and hands
 * that transform to the untyped onChange, so the receiver applies it to whatever prefs it
 * currently holds. The Function2 classes take a composer and flags. Most of them rebuild
 * Composer.of(c) and call back into SettingsScreens2 with updateChangedFlags(changed or 1), while
 * the content variants emit a composable straight into the raw composer.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt
import androidx.compose.runtime.Composer as RealComposer

// SettingsScreens2's section bodies and restart blocks. The manga sections hand on a change as a
// transform of the prefs (SettingsJoins.MangaReaderSettings applies it).

private fun Enum<*>.settingLabel(): String = name.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }

/**
 * Label mapper for the Boolean choice rows (Grayscale, Sepia, Invert colours): true shows "On",
 * false shows "Off".
 */
private fun onOff(on: Boolean) = if (on) "On" else "Off"

/**
 * The cast lets a typed prefs transform be passed to an untyped callback. The transform is handed
 * over unapplied, so the receiver decides which prefs it runs against.
 */
@Suppress("UNCHECKED_CAST")
private fun Function1<*, *>.prefsChange(): ((MangaReaderPrefs) -> MangaReaderPrefs) -> Unit =
    { change -> (this as (Any?) -> Any?).invoke(change) }

/**
 * The slider works in floats with a step of 1f and reports a Float, which is rounded to the
 * nearest Int. For example, 57.6 becomes 58. The value text joins the Int and the suffix, so 120
 * with "%" shows as "120%".
 */
@Composable
private fun PercentSlider(label: String, value: Int, range: ClosedFloatingPointRange<Float>, suffix: String, onValue: (Int) -> Unit) =
    SettingsScreens2.LabeledSlider(label, value.toFloat(), range, "$value$suffix", 1f,
        { v: Any? -> onValue((v as Float).roundToInt()) }, Composer.of(currentComposer), 0, 0)

@Composable
private fun ImageFilters(prefs: MangaReaderPrefs, onChange: Function1<*, *>, compact: Boolean) {
    // Wrap onChange once here so that each row below only has to supply a copy transform.
    val change = onChange.prefsChange()
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The preview gets the whole prefs, so it reflects every filter below. It is 96dp wide
        // when compact and 140dp otherwise.
        SettingsScreens2.PreviewLabel(prefs, Modifier.width(if (compact) 96.dp else 140.dp), Composer.of(currentComposer), 0)
        // Brightness and contrast cannot go below 5. Saturation and hue start at 0, and hue runs
        // to 360 with a degree suffix instead of a percent.
        PercentSlider("Brightness", prefs.brightness, 5f..200f, "%") { v -> change { it.copy(brightness = v) } }
        PercentSlider("Contrast", prefs.contrast, 5f..200f, "%") { v -> change { it.copy(contrast = v) } }
        PercentSlider("Saturation", prefs.saturation, 0f..200f, "%") { v -> change { it.copy(saturation = v) } }
        PercentSlider("Hue", prefs.hue, 0f..360f, "°") { v -> change { it.copy(hue = v) } }
        // Each choice row offers true first and false second, labelled through onOff.
        SettingChoiceRow("Grayscale", listOf(true, false), prefs.grayscale, ::onOff) { v -> change { it.copy(grayscale = v) } }
        SettingChoiceRow("Sepia", listOf(true, false), prefs.sepia, ::onOff) { v -> change { it.copy(sepia = v) } }
        SettingChoiceRow("Invert colours", listOf(true, false), prefs.invert, ::onOff) { v -> change { it.copy(invert = v) } }
        // HexColorField hands the hex back as Any?. It is cast to String and stored as the tint
        // unchanged.
        SettingsScreens2.HexColorField(prefs.tint, { hex: Any? -> change { it.copy(tint = hex as String) } }, Composer.of(currentComposer), 0)
        // The tint opacity is a 0 to 100 percentage, set separately from the tint colour above.
        PercentSlider("Tint", prefs.tintOpacity, 0f..100f, "%") { v -> change { it.copy(tintOpacity = v) } }
    }
}

/** The swatch area beside the hex field: the palette's colours, a click picks one. */
@Composable
@Suppress("UNCHECKED_CAST")
private fun HexSwatches(hex: String, onChange: Function1<*, *>) {
    // Swatches are laid out in palette order with 4dp between them.
    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        SettingsScreens2.colorPalette.forEach { swatch ->
            val selected = swatch.equals(hex, ignoreCase = true)
            // A swatch counts as selected when it matches ignoring case, so "#ff0000" matches
            // "#FF0000", and a selected swatch grows from 20dp to 24dp. A swatch that parseHex
            // rejects is drawn transparent. A click passes the swatch string itself to onChange.
            Box(Modifier.size(if (selected) 24.dp else 20.dp).background(SettingsColors.parseHex(swatch) ?: Color.Transparent, CircleShape)
                .clickable { (onChange as (Any?) -> Any?).invoke(swatch) })
        }
    }
}

/**
 * Content variant: it ignores the changed flags and emits the image filter section into the given
 * composer.
 */
class ImageFilterContent(private val prefs: MangaReaderPrefs, private val onChange: Function1<*, *>, private val compact: Boolean) :
    Function2<Any?, Any?, Unit> {
    override fun invoke(c: Any?, changed: Any?) = (c as RealComposer).emit { ImageFilters(prefs, onChange, compact) }
}

/** The hex field's swatch area (content), or its restart block (with the changed flags). */
class HexFieldLambda(private val hex: String, private val onChange: Function1<*, *>, private val changed: Int, private val kind: Byte) :
    Function2<Any?, Any?, Unit> {
    /**
     * This constructor gives changed 0 and kind 0, which selects the swatch content variant.
     */
    constructor(hex: String, onChange: Function1<*, *>) : this(hex, onChange, 0, 0)

    override fun invoke(c: Any?, flags: Any?) {
        // Kind 3 is the restart path: it calls HexColorField again with the stored changed value,
        // bit 0 set, run through updateChangedFlags. Any other kind emits the swatches.
        if (kind.toInt() == 3) SettingsScreens2.HexColorField(hex, onChange, Composer.of(c), Composer.updateChangedFlags(changed or 1))
        else (c as RealComposer).emit { HexSwatches(hex, onChange) }
    }
}

/** The options OptionItem shows; no settings list offers one yet. */
enum class SettingsOption

/**
 * A null changed selects the content variant; a non-null one selects the restart of OptionItem.
 */
class OptionItemLambda(private val option: SettingsOption, private val onChange: Function1<*, *>, private val changed: Int?) :
    Function2<Any?, Any?, Unit> {
    constructor(option: SettingsOption, onChange: Function1<*, *>) : this(option, onChange, null)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(c: Any?, flags: Any?) {
        // The content variant labels the entry from its name, so an entry named PAGE_TURN would
        // show as "Page turn". Clicking passes the option itself to onChange.
        if (changed != null) SettingsScreens2.OptionItem(option, onChange, Composer.of(c), Composer.updateChangedFlags(changed or 1))
        else (c as RealComposer).emit { Text(option.settingLabel(), Modifier.clickable { (onChange as (Any?) -> Any?).invoke(option) }) }
    }
}

/**
 * Kind 0 restarts SettingsList with MangaReaderPrefs. Any other kind restarts PageNavigationRow
 * with EbookSettings. Because prefs is cast to match the kind, prefs of the other type would throw
 * ClassCastException.
 */
class SectionListRestarter(private val prefs: Any, private val compact: Boolean, private val onChange: Function1<*, *>,
                           private val changed: Int, private val defaults: Int, private val kind: Byte) : Function2<Any?, Any?, Unit> {
    override fun invoke(c: Any?, flags: Any?) {
        val composer = Composer.of(c)
        // The flags come from the stored changed value; the flags argument passed to invoke is not
        // used.
        val f = Composer.updateChangedFlags(changed or 1)
        if (kind.toInt() == 0) SettingsScreens2.SettingsList(prefs as MangaReaderPrefs, compact, onChange, composer, f, defaults)
        else SettingsScreens2.PageNavigationRow(prefs as EbookSettings, compact, onChange, composer, f, defaults)
    }
}

/**
 * Replays the stored arguments to LabeledSlider. The defaults mask is passed through unchanged, so
 * omitted parameters keep their defaults.
 */
class SliderRestarter(private val label: String, private val value: Float, private val range: ClosedFloatingPointRange<*>,
                      private val valueText: String, private val step: Float?, private val onChange: Function1<*, *>,
                      private val changed: Int, private val defaults: Int) : Function2<Any?, Any?, Unit> {
    override fun invoke(c: Any?, flags: Any?) = SettingsScreens2.LabeledSlider(label, value, range, valueText, step, onChange,
        Composer.of(c), Composer.updateChangedFlags(changed or 1), defaults)
}

/**
 * The kind argument is accepted but not stored or used.
 */
class PreviewRestarter(private val prefs: MangaReaderPrefs, private val modifier: Modifier, private val changed: Int, kind: Byte) :
    Function2<Any?, Any?, Unit> {
    override fun invoke(c: Any?, flags: Any?) =
        SettingsScreens2.PreviewLabel(prefs, modifier, Composer.of(c), Composer.updateChangedFlags(changed or 1))
}
