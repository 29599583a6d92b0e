package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp

/** Helpers of the metadata form's text fields. */
object TextFieldHelper {
    /** A comma-separated field as its entries: each trimmed, blank ones dropped. */
    @JvmStatic
    fun parseList(text: String): ArrayList<String> =
        text.split(',').map { it.trim() }.filterTo(ArrayList()) { it.isNotEmpty() }

    /** A clickable row: the icon in [color], the label taking the spare width, then the trailing content. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun textFieldRow(icon: androidx.compose.ui.graphics.vector.ImageVector?, label: String, onClick: Function0<*>, enabled: Boolean,
                     color: ColorValue?, trailing: Function2<*, *, *>?, composer: androidx.compose.runtime.Composer, changed: Int, default: Int) =
        composer.emit {
            androidx.compose.foundation.layout.Row(
                androidx.compose.ui.Modifier.fillMaxWidth().clickable(enabled = enabled) { onClick() }.padding(vertical = 12.dp),
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(12.dp),
            ) {
                if (icon != null) {
                    if (color != null) androidx.compose.material3.Icon(icon, null, tint = androidx.compose.ui.graphics.Color(color.packedValue.toULong()))
                    else androidx.compose.material3.Icon(icon, null)
                }
                androidx.compose.material3.Text(label, androidx.compose.ui.Modifier.weight(1f))
                (trailing as ((androidx.compose.runtime.Composer, Int) -> Unit)?)?.invoke(androidx.compose.runtime.currentComposer, 0)
            }
        }
}
