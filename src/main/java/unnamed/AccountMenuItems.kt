/*
 * Holds three composable lambdas in the (composer, changed) call shape, each emitting one
 * Material3 element through emit: an outlined account-circle icon, a "Settings" label and an
 * outlined settings icon. Each ignores its changed flags, and both icons have null content
 * descriptions.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer as RealComposer

/** The account menu's items drawn as the drawer draws the same routes ("account", "settings?section=general"). */
object AccountMenuItemsH1 {
    @JvmField val accountIcon: Function2<RealComposer, Int, Unit> = { c, _ -> c.emit { Icon(Icons.Outlined.AccountCircle, null) } }

    @JvmField val settingsText: Function2<RealComposer, Int, Unit> = { c, _ -> c.emit { Text("Settings") } }

    @JvmField val settingsIcon: Function2<RealComposer, Int, Unit> = { c, _ -> c.emit { Icon(Icons.Outlined.Settings, null) } }
}
