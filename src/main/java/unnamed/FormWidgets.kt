package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** The shelf editors' form widgets: the app's shared components (AppComponentsKt) under the names these screens call. */
object FormWidgets {
    /** A titled row with a subtitle and a switch. */
    @JvmStatic
    fun SwitchRow(changed: Int, default: Int, composer: Composer, modifier: Modifier?, title: String, subtitle: String?,
                  onCheckedChange: Function1<*, *>, checked: Boolean, enabled: Boolean) {
        @Suppress("UNCHECKED_CAST")
        AppComponentsKt.settingRow(changed, default, composer, modifier, title, subtitle,
            onCheckedChange as Function1<Boolean, Unit>, checked, enabled)
    }

    /** The screen's title bar with optional actions. */
    @JvmStatic
    fun Header(title: String, modifier: Modifier?, actions: Function3<*, *, *, *>?, composer: Composer, changed: Int, default: Int) {
        AppComponentsKt.titleBar(title, modifier, actions, composer, changed, default)
    }

    /** The themed slider. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun Slider(value: Float, onValueChange: Function1<*, *>, modifier: Modifier?, range: ClosedFloatingPointRange<Float>,
               onFinished: Function0<*>?, activeColor: Long, inactiveColor: Long, thumbColor: Long, composer: Composer, changed: Int,
               default: Int) {
        AppComponentsKt.rangeSlider(value, onValueChange as Function1<Float, Unit>, modifier, range, onFinished as Function0<Unit>?,
            activeColor, inactiveColor, thumbColor, composer, changed, default)
    }

    /** A text button with an optional leading icon; a destructive one is drawn in the error colour. Default bits: 2 modifier, 3 icon, 4 enabled (true), 5 destructive. */
    @JvmStatic
    fun TextAction(label: String, onClick: Function0<*>, modifier: Modifier?, icon: ImageVector?, enabled: Boolean, destructive: Boolean,
                   composer: Composer, changed: Int, default: Int) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        val isEnabled = if (given(4)) enabled else true
        val isDestructive = given(5) && destructive
        composer.emit {
            val colors = if (isDestructive) ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.error) else ButtonDefaults.textButtonColors()
            TextButton(onClick = { onClick.invoke() }, modifier = modifier ?: Modifier, enabled = isEnabled, colors = colors) {
                ActionLabel(label, if (given(3)) icon else null)
            }
        }
    }

    /** The filled primary button. Default bits: 2 modifier, 3 icon, 5 its last argument (unused here). */
    @JvmStatic
    fun PrimaryAction(label: String, onClick: Function0<*>, modifier: Modifier?, icon: ImageVector?, enabled: Boolean, extra: Any?,
                      composer: Composer, changed: Int, default: Int) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        composer.emit {
            Button(onClick = { onClick.invoke() }, modifier = modifier ?: Modifier, enabled = enabled) {
                ActionLabel(label, if (given(3)) icon else null)
            }
        }
    }

    @Composable
    private fun ActionLabel(label: String, icon: ImageVector?) {
        if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(6.dp))
        }
        Text(label)
    }

    /** One chip per option, the selected one marked; [labels] names an option and [onSelect] takes the tapped one. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun SegmentedChoice(options: List<*>, selected: Any?, labels: Function1<*, *>, onSelect: Function1<*, *>, modifier: Modifier?, extra: Any?,
                        composer: Composer, changed: Int, default: Int) {
        val label = labels as Function1<Any?, Any?>
        val select = onSelect as Function1<Any?, Any?>
        composer.emit {
            Row(modifier = modifier ?: Modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (option in options) {
                    FilterChip(selected = option == selected, onClick = { select.invoke(option) }, label = { Text(label.invoke(option).toString()) })
                }
            }
        }
    }

    /** Compose's FlowRow with the same gap between items and between lines; [content] is a compiled FlowRowScope block. */
    @JvmStatic
    @OptIn(ExperimentalLayoutApi::class)
    fun FlowRow(modifier: Modifier?, spacing: Float, content: ComposableLambda3, composer: Composer, changed: Int, default: Int) {
        composer.emit {
            androidx.compose.foundation.layout.FlowRow(
                modifier = modifier ?: Modifier,
                horizontalArrangement = Arrangement.spacedBy(spacing.dp),
                verticalArrangement = Arrangement.spacedBy(spacing.dp),
            ) { content.invoke(this, currentComposer, 0) }
        }
    }
}
