/*
 * Exposes the title and caption text styles held by StringResources.
 */
package unnamed

import androidx.compose.ui.text.TextStyle

object TypeStyles {
    @JvmField val title: TextStyle = StringResources.title
    @JvmField val caption: TextStyle = StringResources.caption
}
