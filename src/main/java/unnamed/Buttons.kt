package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.runtime.Composer as RealComposer

/** The app's buttons as its compiled screens call them: Material3 buttons with a label and optional icons. */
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

    /** Material3 TextButton with the caller's compiled content (a RowScope composable). */
    @JvmStatic
    fun textButton(onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
                   content: Any, composer: RealComposer, changed: Int, default: Int) {
        composer.emit {
            TextButton(onClick = onClick, modifier = modifier ?: Modifier, enabled = enabled || default and 4 != 0) {
                composedBlock<(RowScope, RealComposer, Int) -> Unit>(content).invoke(this, currentComposer(), 0)
            }
        }
    }

    @JvmStatic
    fun button(onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Any?, colors: Any?, elevation: Any?,
               content: Any, composer: RealComposer, changed: Int, default: Int) {
        composer.emit {
            Button(onClick = { onClick() }, modifier = modifier ?: Modifier, enabled = enabled || default and 4 != 0) {
                composedBlock<(RowScope, RealComposer, Int) -> Unit>(content).invoke(this, currentComposer(), 0)
            }
        }
    }

    /** One chip per option in a row; the selected one is checked, a click hands its option to onSelect. */
    @JvmStatic
    fun segmentedChoice(options: List<*>, selected: Any?, label: Function1<*, *>, onSelect: Function1<*, *>, modifier: Modifier?,
                        enabled: Any?, composer: RealComposer, changed: Int, default: Int) {
        val labelOf = label as (Any?) -> Any?
        val select = onSelect as (Any?) -> Any?
        composer.emit {
            Row(modifier ?: Modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (option in options) {
                    FilterChip(selected = option == selected, onClick = { select(option) }, label = { Text(labelOf(option).toString()) })
                }
            }
        }
    }
}

@Composable
private fun currentComposer(): RealComposer = androidx.compose.runtime.currentComposer
