/*
 * Builds Compose's context-menu column from an app colour holder. The holder's five packed colours
 * become a ContextMenuColors, and a column lambda wrapping the caller's content is then run with
 * the caller's composer, so the menu is composed in place.
 */
package unnamed

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuColumn
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Compose's context menu column (ContextMenuUi's ContextMenuColumn), with the menu colours as ContentKey. */
object KeyedContent {
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun a(colors: ContentKey, modifier: Modifier, content: ComposableLambda3, composer: Composer, changed: Int) {
        // toULong keeps the packed Long's bits unchanged, so a value such as -1L becomes
        // 0xFFFFFFFFFFFFFFFF and Color reads the same colour the Long held.
        val menuColors = ContextMenuColors(
            Color(colors.backgroundColor.toULong()), Color(colors.textColor.toULong()), Color(colors.iconColor.toULong()),
            Color(colors.disabledTextColor.toULong()), Color(colors.disabledIconColor.toULong()),
        )
        // Inside the column, content gets the column scope as its receiver, the current composer
        // and a changed mask of 0.
        val column: @Composable () -> Unit = {
            ContextMenuColumn(menuColors, modifier) { content.invoke(this, currentComposer, 0) }
        }
        (column as (Composer, Int) -> Unit).invoke(composer, 0)
    }
}
