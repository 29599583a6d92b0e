package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/** The manga reader bottom bar's controls in the palette's on-bar colour. */
object ReaderControls {
    @Suppress("UNCHECKED_CAST")
    private fun Composer.emit(content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit).invoke(this, 0)
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun ActionButton(
        icon: ImageVector, description: String, palette: ReaderPalette, onClick: () -> Unit,
        flag: Boolean, enabled: Boolean, composer: Composer, changed: Int, defaults: Int,
    ) = composer.emit {
        IconButton(onClick, enabled = enabled) { Icon(icon, description, tint = palette.onBar) }
    }

    /** The page slider; in right-to-left reading it runs from right to left. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun RangeSlider(
        value: Float, range: ClosedFloatingPointRange<Float>, palette: ReaderPalette, onChange: (Float) -> Unit,
        onFinished: () -> Unit, modifier: Modifier, rightToLeft: Boolean, composer: Composer, changed: Int, defaults: Int,
    ) = composer.emit {
        CompositionLocalProvider(LocalLayoutDirection provides if (rightToLeft) LayoutDirection.Rtl else LayoutDirection.Ltr) {
            Slider(value, onChange, modifier, valueRange = range, onValueChangeFinished = onFinished,
                colors = SliderDefaults.colors(thumbColor = palette.onBar, activeTrackColor = palette.onBar))
        }
    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun CaptionText(text: String, palette: ReaderPalette, onClick: () -> Unit, composer: Composer, changed: Int, defaults: Int) =
        composer.emit { Text(text, Modifier.clickable(onClick = onClick), color = palette.onBar) }
}
