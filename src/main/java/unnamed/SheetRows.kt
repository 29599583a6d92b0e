/*
 * Draws bottom-sheet rows. The header is handed to FormControls.header unchanged. actionRow builds
 * a full-width clickable Row with an optional icon, a weighted label and optional trailing text.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

/** The rows of the reader's and library's bottom sheets: a header, and tappable icon + label actions. */
object SheetRows {
    @JvmStatic
    fun header(title: String, subtitle: String?, composer: RealComposer, changed: Int, default: Int) =
        FormControls.header(title, subtitle, composer, changed, default)

    /** One action; a destructive one is drawn in the error colour, [trailing] text sits at the end. */
    @JvmStatic
    fun actionRow(icon: ImageVector?, label: String, onClick: Function0<*>, destructive: Boolean, trailing: String?,
                  modifier: Modifier?, composer: RealComposer, changed: Int, defaults: Int) {
        composer.emit {
            // The same tint colours both icon and label, so a destructive row is error-coloured
            // throughout. The other colour is built from the packed bits of
            // ColorPalette.onSurface.
            val tint = if (destructive) MaterialTheme.colorScheme.error else Color(ColorPalette.onSurface.toULong())
            // A null modifier falls back to a plain Modifier. Because clickable comes before
            // padding, the tap area covers the whole padded row.
            Row((modifier ?: Modifier).fillMaxWidth().clickable { onClick() }.padding(horizontal = 20.dp, vertical = 14.dp),
                verticalAlignment = Alignment.CenterVertically) {
                // With no icon, the label starts at the row's padding with no 16dp gap.
                if (icon != null) {
                    Icon(icon, null, Modifier.size(22.dp), tint = tint)
                    Spacer(Modifier.size(16.dp))
                }
                // weight(1f) gives the label all remaining width, which pushes the trailing text
                // to the end edge.
                Text(label, Modifier.weight(1f), color = tint)
                // Trailing text always uses the muted colour, even on a destructive row.
                if (trailing != null) Text(trailing, color = Color(ColorPalette.muted.toULong()))
            }
        }
    }
}
