/*
 * Builds the reader's error badge and its dialog wrapper directly, and forwards the two button
 * methods to Buttons with every argument unchanged. The badge and the dialog both hand their UI to
 * composer.emit. The dialog nests the caller's compiled content inside a Dialog, a Surface and a
 * Column, and runs that content as a two-argument composable function.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

/** The reader's error-screen widgets: the error badge, and the app's buttons. */
object Widgets {
    /** A round error-coloured badge of [size] dp with a warning icon of [iconSize] dp. */
    @JvmStatic
    fun errorIcon(modifier: Modifier?, size: Float, iconSize: Float, composer: RealComposer, changed: Int, defaults: Int) {
        composer.emit {
            // Size is applied before background, so the circle fills the whole box, and
            // contentAlignment centres the icon; for example, size 40 with iconSize 24 leaves an 8
            // dp ring around the icon.
            Box(
                (modifier ?: Modifier).size(size.dp).background(MaterialTheme.colorScheme.errorContainer, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The null content description gives the icon no accessibility label, and its tint
                // is the on-colour paired with the badge's errorContainer fill.
                Icon(Icons.Filled.Warning, null, Modifier.size(iconSize.dp), tint = MaterialTheme.colorScheme.onErrorContainer)
            }
        }
    }

    /**
     * Passes the composer and its changed and default bit flags through unchanged, so Buttons sees
     * exactly what the caller sent.
     */
    @JvmStatic
    fun outlinedButton(text: String, onClick: Function0<*>, modifier: Modifier?, icon: ImageVector?, busy: Boolean,
                       disabled: Boolean, composer: RealComposer, changed: Int, default: Int) =
        Buttons.outlinedButton(text, onClick, modifier, icon, busy, disabled, composer, changed, default)

    /**
     * Forwards like outlinedButton, but its sixth argument is a trailing icon rather than a
     * disabled flag.
     */
    @JvmStatic
    fun primaryButton(text: String, onClick: Function0<*>, modifier: Modifier?, icon: ImageVector?, busy: Boolean,
                      trailingIcon: ImageVector?, composer: RealComposer, changed: Int, default: Int) =
        Buttons.primaryButton(text, onClick, modifier, icon, busy, trailingIcon, composer, changed, default)
}

/** A dialog window with the compiled content lambda, its parts one below another on a surface; dismissed by back or an outside tap. */
@Suppress("UNCHECKED_CAST")
fun Dialogs.show(onDismiss: Function0<*>, content: Any, composer: RealComposer, changed: Int) {
    composer.emit {
        // Back presses and outside taps both arrive as onDismissRequest, which only calls
        // onDismiss; the dialog stays shown while the caller keeps composing it.
        androidx.compose.ui.window.Dialog(onDismissRequest = { onDismiss() }) {
            androidx.compose.material3.Surface(shape = CornerShapes.MEDIUM, color = DialogContainerColor) {
                // The unchecked cast fails only when the content composes, and 0 passes no changed
                // flags to it.
                androidx.compose.foundation.layout.Column(Modifier.padding(vertical = 8.dp)) {
                    (content as Function2<Any?, Any?, Any?>).invoke(androidx.compose.runtime.currentComposer, 0)
                }
            }
        }
    }
}
