/*
 * Runs one sync pass for the owning service while holding the owner's mutex, so passes sharing
 * that mutex do not overlap. The owner's syncing state is set for the duration of the pass.
 * Account flags choose which steps run, in a fixed order, and success emits a sync-time event. Any
 * throwable is logged and emitted as a message, and the return value tells the caller whether to
 * retry.
 */
package unnamed

import android.util.Log
import java.net.ConnectException
import java.net.UnknownHostException
import kotlinx.coroutines.sync.withLock

class SyncCoroutine(private val owner: BookSyncService) {

    /**
     * Performs a sync of the user library while holding the owner's mutex. Returns true right away
     * when there is no account.
     *
     * @return true on success or on any failure other than [InvalidCredentialsException]. Failures
     * are logged and reported as an [Action].
     */

    suspend operator fun invoke(): Boolean {
        val account = owner.settingsHolder.getSettings().account ?: return true
        owner.mutex.withLock {
            try {
                owner.syncingState.value = true

                // An account that has never synced passes 0 as the last sync time to the manga
                // library and settings steps.
                val lastSyncAt = account.lastSyncAt ?: 0L
                // This is captured before any step runs, so the emitted sync time marks the start
                // of this pass.
                val syncTime = System.currentTimeMillis()

                val syncReadium = account.syncLibrary
                val syncProgress = account.syncProgress

                // When account.syncLibrary is set, shelves and libraries sync before the library.
                // The library step runs if either flag is set; progress alone calls
                // syncLibrary(false, true).
                if (syncReadium) {
                    owner.syncShelves()
                    owner.syncLibraries()
                }

                if (syncReadium || syncProgress) {
                    owner.syncLibrary(syncReadium, syncProgress)
                }

                if (syncProgress) {
                    owner.syncReadingSessions()
                }

                if (account.syncManga) {
                    owner.syncMangaLibrary(lastSyncAt)
                }

                if (account.syncManga) {
                    owner.syncSettings(lastSyncAt)
                }

                owner.settingsHolder.events.emit(
                    SyncTimeEvent(
                        syncTime = syncTime
                    )
                )

                return true // success
            } catch (e: Throwable) {
                Log.w("PlotHaven", "Sync failed", e)

                // Only bad credentials return false. An UnknownHostException, for example, returns
                // true after the offline message.
                val shouldRetry = e !is InvalidCredentialsException

                val message = when (e) {
                    is InvalidCredentialsException -> e.message
                    is UnknownHostException, is ConnectException ->
                        "Offline. Changes will sync when you're connected."
                    else -> "Sync didn't finish: " + e.message
                }

                owner.settingsHolder.events.emit(
                    Action(message)
                )
                return shouldRetry
            } finally {
                owner.syncingState.value = false
            }
        }
    }
}
