/*
 * Receives item selections and menu-opened notices from an appcompat MenuBuilder.
 */
package unnamed

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder

interface MenuModeCallback {
    fun onMenuItemSelected(i: MenuBuilder, item: MenuItem): Boolean
    fun onMenuOpened(i: MenuBuilder)
}
