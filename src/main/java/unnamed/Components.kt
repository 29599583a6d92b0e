package unnamed

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.runtime.Composer as RealComposer

/** App components called from compiled screens. */
object Components {
    @JvmStatic fun arrowBack(): androidx.compose.ui.graphics.vector.ImageVector = PlayerParts.arrowBack

    /** A title with its value at the row's end (e.g. "Chapters" and "12 chapters"). */
    @JvmStatic
    fun labeledValue(label: String, value: String, composer: RealComposer, changed: Int, default: Int) = composer.emit {
        Row(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(label, Modifier.weight(1f), color = Color(ColorPalette.textPrimary.toULong()), style = StringResources.sectionTitle)
            Text(value, color = Color(ColorPalette.textMuted.toULong()), style = StringResources.caption)
        }
    }

    /** [labeledValue] under its shrunk name. */
    @JvmStatic
    fun j(label: String, value: String, composer: RealComposer, changed: Int, default: Int) = labeledValue(label, value, composer, changed, default)

    /**
     * The app's labelled outlined text field, as the compiled code calls it: default is the mask of its
     * parameters (label, value, onValueChange, modifier, singleLine = true, readOnly = false).
     */
    @JvmStatic
    fun textField(
        changed: Int,
        default: Int,
        composer: RealComposer,
        modifier: Modifier?,
        label: String,
        value: String,
        onValueChange: Function1<String, Any?>,
        singleLine: Boolean,
        readOnly: Boolean,
    ) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        composer.emit {
            OutlinedTextField(
                value = value,
                onValueChange = { onValueChange.invoke(it) },
                modifier = if (given(3)) modifier ?: Modifier else Modifier,
                readOnly = if (given(5)) readOnly else false,
                label = { Text(label) },
                singleLine = if (given(4)) singleLine else true,
                colors = FieldColors,
            )
        }
    }

    /** A form's title with its hint line below it. */
    @JvmStatic
    fun showHint(title: String, hint: String, composer: RealComposer, changed: Int, default: Int) = composer.emit {
        androidx.compose.foundation.layout.Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
            Text(title, color = Color(ColorPalette.textPrimary.toULong()), style = StringResources.sectionTitle)
            Text(hint, color = Color(ColorPalette.textMuted.toULong()), style = StringResources.caption)
        }
    }

    /** An outlined one-line text field (the settings hex field). */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun outlinedField(changed: Int, defaults: Int, composer: RealComposer, modifier: Modifier, label: String, text: String,
                      onValueChange: Function1<*, *>, readOnly: Boolean, singleLine: Boolean) = composer.emit {
        OutlinedTextField(text, onValueChange as (String) -> Unit, modifier, readOnly = readOnly, label = { Text(label) }, singleLine = true, colors = FieldColors)
    }

    /**
     * A tappable list row: the icon in [tint] (a packed colour), the label, and [trailing] content at the row's end
     * (the shelf picker's rows and their book counts).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun listItem(icon: ImageVector, label: String, onClick: Function0<*>, destructive: Boolean, tint: Long,
                 trailing: Function2<Any?, Any?, Any?>?, composer: RealComposer, changed: Int, default: Int) = composer.emit {
        Row(Modifier.fillMaxWidth().clickable { onClick.invoke() }.padding(horizontal = 20.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically) {
            Icon(icon, null, Modifier.size(22.dp), tint = Color(tint.toULong()))
            Spacer(Modifier.size(16.dp))
            Text(label, Modifier.weight(1f), color = Color(ColorPalette.textPrimary.toULong()), style = TypographyTokens.body)
            trailing?.invoke(currentComposer, 0)
        }
    }

    /** The ticked box icon, built on first use by the code that shows it. */
    @JvmField var checkedIcon: ImageVector? = null

    /** The dialog destination's default content (navigation's DialogNavigator creates its destinations with an empty one). */
    @JvmField val h = ComposableLambda3(1_577_497_226, { _: Any?, _: Any?, _: Any? -> Unit }, false)
}
