/*
 * Gives Compose's text context menu types the names the toolbar code uses. A SaveManager acts as a
 * context menu provider by forwarding each show request to runSuspend.
 */
package unnamed

import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider

typealias MangaScope = TextContextMenuDataProvider

/** Compose's text context menu provider, shown through [runSuspend]. */
interface SaveManager : TextContextMenuProvider {
    suspend fun runSuspend(w: MangaScope)

    override suspend fun showTextContextMenu(dataProvider: TextContextMenuDataProvider) = runSuspend(dataProvider)
}

typealias MutateBlock = MutateLambda
