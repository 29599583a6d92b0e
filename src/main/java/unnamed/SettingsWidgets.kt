package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

/** The settings panels' compiled code calls the same widgets under this name too. */
typealias ActionButtonsKt = SettingsWidgets

/**
 * The settings screens' widgets as their compiled code calls them; default is the mask of the
 * parameters left to their defaults (an enabled flag at bit 4 defaults to true).
 */
object SettingsWidgets {
    @Composable
    private fun ButtonLabel(text: String, icon: ImageVector?) {
        if (icon != null) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
        }
        Text(text)
    }

    @JvmStatic
    fun primaryButton(text: String, onClick: Function0<*>, modifier: Modifier?, icon: ImageVector?, enabled: Boolean,
                      trailingIcon: ImageVector?, composer: RealComposer, changed: Int, default: Int) {
        val on = enabled || default and 0x10 != 0
        composer.emit {
            Button(onClick = { onClick() }, modifier = modifier ?: Modifier, enabled = on) {
                ButtonLabel(text, icon)
            }
        }
    }

    /** Outlined button; a destructive one uses the error colour. */
    @JvmStatic
    fun secondaryButton(text: String, onClick: Function0<*>, modifier: Modifier?, icon: ImageVector?, enabled: Boolean,
                        destructive: Boolean, composer: RealComposer, changed: Int, default: Int) {
        val on = enabled || default and 0x10 != 0
        composer.emit {
            val colors = if (destructive) ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error)
            else ButtonDefaults.outlinedButtonColors()
            OutlinedButton(onClick = { onClick() }, modifier = modifier ?: Modifier, enabled = on, colors = colors) {
                ButtonLabel(text, icon)
            }
        }
    }

    @JvmStatic
    fun actionButton(text: String, onClick: Function0<*>, modifier: Modifier?, icon: ImageVector?, enabled: Boolean,
                     destructive: Boolean, composer: RealComposer, changed: Int, default: Int) =
        secondaryButton(text, onClick, modifier, icon, enabled, destructive, composer, changed, default)

    /** A title, an optional subtitle and a switch; toggling hands the new value to onChange. */
    @JvmStatic
    fun switchRow(changed: Int, default: Int, composer: RealComposer, modifier: Modifier?, title: String, subtitle: String?,
                  onChange: Function1<Boolean, Unit>, checked: Boolean, disabled: Boolean) {
        composer.emit {
            Row((modifier ?: Modifier).fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Column(Modifier.weight(1f)) {
                    Text(title, style = MaterialTheme.typography.bodyLarge)
                    if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.bodySmall)
                }
                Switch(checked = checked, onCheckedChange = { onChange(it) }, enabled = !disabled)
            }
        }
    }

    @JvmStatic
    fun sectionHeader(text: String, modifier: Modifier?, composer: RealComposer, changed: Int, default: Int) = composer.emit {
        Text(text, modifier = (modifier ?: Modifier).padding(top = 8.dp, bottom = 4.dp),
            style = MaterialTheme.typography.titleSmall, color = MaterialTheme.colorScheme.primary)
    }

    /** One chip per option; label gives an option's text, onSelect gets the option picked. */
    @JvmStatic
    fun choiceRow(options: List<*>, selected: Any?, label: Function1<*, *>, onSelect: Function1<*, *>, modifier: Modifier?,
                  enabled: Any?, composer: RealComposer, changed: Int, default: Int) =
        Buttons.segmentedChoice(options, selected, label, onSelect, modifier, enabled, composer, changed, default)

    @JvmStatic
    fun tabRow(tabs: List<String>, selected: Int, onSelect: Function1<Int, Unit>, modifier: Modifier?, unused: Any?,
               composer: RealComposer, changed: Int, default: Int) = composer.emit {
        // A selection not in the list (-1) shows the first tab as selected.
        TabRow(selectedTabIndex = selected.coerceIn(0, (tabs.size - 1).coerceAtLeast(0)), modifier = modifier ?: Modifier) {
            tabs.forEachIndexed { i, tab -> Tab(selected = i == selected, onClick = { onSelect(i) }, text = { Text(tab) }) }
        }
    }

    /** A text field whose IME search action runs onSearch. */
    @JvmStatic
    fun searchField(query: String, onQueryChange: Function1<String, Unit>, placeholder: String, modifier: Modifier?,
                    onSearch: Function0<*>, unused: Float, singleLine: Boolean, composer: RealComposer, changed: Int, default: Int) =
        composer.emit {
            OutlinedTextField(value = query, onValueChange = { onQueryChange(it) }, modifier = modifier ?: Modifier,
                placeholder = { Text(placeholder) }, singleLine = singleLine,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch() }))
        }
}
