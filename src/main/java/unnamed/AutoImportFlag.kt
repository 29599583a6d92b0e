package unnamed

import kotlinx.coroutines.launch

/**
 * The container's own callbacks, picked by [kind]. 1 answers whether local books may be uploaded to
 * the server now; the others react to a change (0 a network coming back, 2-5 changes to manga
 * downloads, the library, the settings and the manga library) by syncing in the background.
 * R is Boolean for kind 1 and Unit for the others: the callers' function types tell it.
 */
@Suppress("UNCHECKED_CAST")
class AutoImportFlag<R>(private val container: AppContainer, private val kind: Byte) : () -> R {
    override fun invoke(): R {
        if (kind.toInt() == 1) {
            val account = container.appHost.getSettings().account ?: return false as R
            // Uploads wait for an unmetered network unless the account allows mobile data.
            return (account.syncLibrary && (account.uploadOnMobileData || container.dataSource.isUnmetered())) as R
        }
        // Without a signed-in account there is nothing to sync.
        if (container.appHost.getSettings().account != null) {
            container.scope.launch { runCatching { container.component.syncInBackground() } }
        }
        return Unit as R
    }
}
