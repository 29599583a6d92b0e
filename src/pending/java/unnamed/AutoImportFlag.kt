package unnamed

import kotlinx.coroutines.launch

/**
 * The container's own callbacks, picked by [kind]. 1 answers whether local books may be uploaded to
 * the server now; the others react to a change (0 a network coming back, 2-5 changes to manga
 * downloads, the library, the settings and the manga library) by syncing in the background.
 */
class AutoImportFlag(private val container: AppContainer, private val kind: Byte) : () -> Boolean {
    override fun invoke(): Boolean {
        if (kind.toInt() == 1) {
            val account = container.appHost.currentSettings().account ?: return false
            // Uploads wait for an unmetered network unless the account allows mobile data.
            return account.syncLibrary && (account.uploadOnMobileData || container.dataSource.isUnmetered())
        }
        // Without a signed-in account there is nothing to sync.
        if (container.appHost.currentSettings().account == null) return false
        container.scope.launch { runCatching { container.component.syncInBackground() } }
        return true
    }
}
