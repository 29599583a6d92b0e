/*
 * Runs one of two background tasks by variant: variant 0 refreshes the manga library when the last
 * release check is stale; any other variant syncs only when an account is set.
 */
package unnamed

import kotlinx.coroutines.delay

class PeriodicCheckLambda(
    internal val variantInt: Byte,
    private val owner: AppContainer,
) {

    suspend operator fun invoke() {
        when (variantInt) {
            0.toByte() -> {
                // Stale means more than 21,600,000 ms (six hours) since lastReleaseCheck; the
                // refresh then waits 5 s first.
                val outdated = System.currentTimeMillis() -
                    owner.mangaDownloads.mangaState.value.lastReleaseCheck > 21600000L
                if (outdated) {
                    delay(5000)
                    val includeDetails = owner.appHost.getSettings().library.refreshDetails
                    owner.mangaDownloads.refreshLibrary(includeDetails)
                }
            }
            else -> {
                if (owner.appHost.getSettings().account != null) {
                    owner.component.syncInBackground()
                }
            }
        }
    }
}
