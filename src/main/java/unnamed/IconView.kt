/*
 * Static entry points that draw a tinted vector icon through ActionButton.Icon.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

object IconView {
    /** Material3 Icon (see ActionButton.Icon). */
    @JvmStatic
    fun show(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) =
        ActionButton.Icon(icon, contentDescription, modifier, tint, composer, changed, default)

    /**
     * Does the same as show, which passes every argument unchanged to ActionButton.Icon.
     */
    @JvmStatic
    fun icon(icon: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) =
        show(icon, contentDescription, modifier, tint, composer, changed, default)
}
