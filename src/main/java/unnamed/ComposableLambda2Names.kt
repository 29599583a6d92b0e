package unnamed

import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Compose's context menu item (ContextMenuScope.item draws each entry with it), with the menu colours as ContentKey. */
class ContextMenuItemContent {
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    operator fun invoke(
        modifier: Modifier, label: String, enabled: Boolean, colors: ContentKey, leadingIcon: Function3<*, *, *, *>?,
        onClick: Function0<*>, composer: Composer, changed: Int,
    ) {
        val menuColors = ContextMenuColors(
            Color(colors.backgroundColor.toULong()), Color(colors.textColor.toULong()), Color(colors.iconColor.toULong()),
            Color(colors.disabledTextColor.toULong()), Color(colors.disabledIconColor.toULong()),
        )
        composer.emit {
            ContextMenuItem(label, enabled, menuColors, modifier, leadingIcon as (@Composable (Color) -> Unit)?) { onClick() }
        }
    }
}

val UiHelpers.labeledContent: ContextMenuItemContent get() = ContextMenuItemContent()

/** The source check's retry button label: the dispatcher's otherwise unused "Try again" block. */
object SourceCheckLabels {
    @JvmField val failedActionContent = ComposableLambda3(-1_172_309_803, ComposeBlockDispatcher(23.toByte()), false)
}
