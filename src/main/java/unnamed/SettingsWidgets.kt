package unnamed

import androidx.compose.foundation.clickable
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

/** The settings panels' and the browse screens' compiled code call the same widgets under these names too. */
typealias ActionButtonsKt = SettingsWidgets
typealias CommonWidgets = SettingsWidgets
typealias PillControls = SettingsWidgets

// The browse screens call the text composable under this name.
typealias TextWidgets = TextRenderer

// The sync panel calls the modifier and lambda helpers under this name.
typealias ComposeSupport = ComposeHelpers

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

    /** A clickable settings row: the icon, the name taking the spare width, then the trailing icon. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun settingsItem(name: String, onClick: Function0<*>, modifier: Modifier?, icon: ImageVector?, enabled: Boolean,
                     trailing: ImageVector?, composer: RealComposer, changed: Int, default: Int) = composer.emit {
        Row((modifier ?: Modifier).fillMaxWidth().clickable(enabled = enabled) { onClick() }.padding(vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            if (icon != null) Icon(icon, null)
            Text(name, Modifier.weight(1f), style = MaterialTheme.typography.bodyLarge)
            if (trailing != null) Icon(trailing, null)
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

    /** A one-line search field; the IME search action runs onSearch, and an auto-focused one takes focus when shown. */
    @JvmStatic
    fun searchField(query: String, onQueryChange: Function1<String, Unit>, placeholder: String, modifier: Modifier?,
                    onSearch: Function0<*>?, unused: Float, autoFocus: Boolean, composer: RealComposer, changed: Int, default: Int) =
        composer.emit {
            val focus = remember { FocusRequester() }
            OutlinedTextField(value = query, onValueChange = { onQueryChange(it) }, modifier = (modifier ?: Modifier).focusRequester(focus),
                placeholder = { Text(placeholder) }, singleLine = true,
                leadingIcon = { Icon(Icons.Outlined.Search, contentDescription = null) },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearch?.invoke() }))
            if (autoFocus) LaunchedEffect(focus) { focus.requestFocus() }
        }

    @JvmStatic
    fun searchBar(query: String, onQueryChange: Function1<String, Unit>, placeholder: String, modifier: Modifier?,
                  onSearch: Function0<*>?, unused: Float, autoFocus: Boolean, composer: RealComposer, changed: Int, default: Int) =
        searchField(query, onQueryChange, placeholder, modifier, onSearch, unused, autoFocus, composer, changed, default)

    /** A chip showing label (and a trailing icon); a highlighted one shows as selected. */
    @JvmStatic
    fun pill(label: String, modifier: Modifier?, highlighted: Boolean, onClick: Function0<*>, trailingIcon: ImageVector?,
             composer: RealComposer, changed: Int, default: Int) = composer.emit {
        FilterChip(selected = highlighted, onClick = { onClick() }, label = { Text(label) }, modifier = modifier ?: Modifier,
            trailingIcon = trailingIcon?.let { { Icon(it, contentDescription = null, modifier = Modifier.size(18.dp)) } })
    }

    /** A screen's title line, with an optional subtitle under it. */
    @JvmStatic
    fun titleBar(title: String, subtitle: String?, modifier: Modifier?, composer: RealComposer, changed: Int, default: Int) =
        composer.emit {
            Column((modifier ?: Modifier).padding(vertical = 8.dp)) {
                Text(title, style = MaterialTheme.typography.headlineSmall)
                if (subtitle != null) Text(subtitle, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
}
