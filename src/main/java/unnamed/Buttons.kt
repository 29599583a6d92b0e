package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.runtime.Composer as RealComposer

/** The app's buttons as its compiled screens call them: the first commit's bodies, and Material3 buttons around compiled content. */
@Suppress("UNCHECKED_CAST")
object Buttons {
    /** The filled button: the first commit's body, AppComponentsKt.settingsItem. */
    @JvmStatic
    fun primaryButton(text: String, onClick: Function0<*>, modifier: Modifier?, icon: ImageVector?, enabled: Boolean,
                      trailingIcon: ImageVector?, composer: RealComposer, changed: Int, default: Int) =
        AppComponentsKt.settingsItem(text, onClick as Function0<Unit>, modifier, icon, enabled, trailingIcon, Composer.of(composer), changed, default)

    /** The outlined button: the first commit's body, AppComponentsKt.filterChip (a selected one is drawn in the highlight colour). */
    @JvmStatic
    fun outlinedButton(text: String, onClick: Function0<*>, modifier: Modifier?, icon: ImageVector?, enabled: Boolean,
                       selected: Boolean, composer: RealComposer, changed: Int, default: Int) =
        AppComponentsKt.filterChip(text, onClick as Function0<Unit>, modifier, icon, enabled, selected, Composer.of(composer), changed, default)

    /** Material3 TextButton with the caller's compiled content (a RowScope composable, handed the bridge composer). */
    @JvmStatic
    fun textButton(onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
                   content: Any, composer: RealComposer, changed: Int, default: Int) {
        composer.emit {
            TextButton(onClick = onClick, modifier = modifier ?: Modifier, enabled = enabled || default and 4 != 0) {
                composedBlock<(RowScope, RealComposer, Int) -> Unit>(content).invoke(this, Composer.of(currentComposer()), 0)
            }
        }
    }

    /**
     * Material3 Button in the shape and colours it is given; left to their defaults, the app's (as AppComponentsKt.filterChip
     * without its border): the caller's label, which takes its own colour, on the ground it lies on.
     */
    @JvmStatic
    fun button(onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
               content: Any, composer: RealComposer, changed: Int, default: Int) {
        composer.emit {
            Button(onClick = { onClick() }, modifier = modifier ?: Modifier, enabled = enabled || default and 4 != 0,
                shape = shape as? Shape ?: ColorSet.controlShape,
                colors = colors as? ButtonColors ?: ButtonColors(Color.Transparent,
                    Color(ColorPalette.textPrimary.toULong()), Color.Transparent, Color(ColorPalette.textMuted.toULong()))) {
                composedBlock<(RowScope, RealComposer, Int) -> Unit>(content).invoke(this, Composer.of(currentComposer()), 0)
            }
        }
    }

    /** One pill per option in a row (AppComponentsKt.menuItem): the selected one in the app's pill colours, a click hands its option to onSelect. */
    @JvmStatic
    fun segmentedChoice(options: List<*>, selected: Any?, label: Function1<*, *>, onSelect: Function1<*, *>, modifier: Modifier?,
                        enabled: Any?, composer: RealComposer, changed: Int, default: Int) {
        val labelOf = label as (Any?) -> Any?
        val select = onSelect as (Any?) -> Any?
        composer.emit {
            Row(modifier ?: Modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (option in options) key(option) {
                    AppComponentsKt.menuItem(labelOf(option).toString(), null, option == selected, { select(option) }, null,
                        Composer.of(currentComposer()), 0, 0x12)
                }
            }
        }
    }
}

@Composable
private fun currentComposer(): RealComposer = androidx.compose.runtime.currentComposer
