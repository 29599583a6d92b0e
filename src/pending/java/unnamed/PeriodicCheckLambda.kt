package unnamed

import kotlinx.coroutines.delay

class PeriodicCheckLambda(
    internal val variantInt: Byte,
    private val owner: AppServices2,
) {

    suspend operator fun invoke() {
        // Variant 0 refreshes the library; any other value runs account sync.
        when (variantInt) {
            0.toByte() -> {
                // 21600000 ms is six hours; a more recent check skips the refresh.
                val outdated = System.currentTimeMillis() -
                    owner.repository.mangaState.value.lastReleaseCheck > 21600000L
                if (outdated) {
                    delay(5000)
                    val includeDetails = owner.networkHelper.settings().library.refreshDetails
                    owner.repository.refreshLibrary(includeDetails)
                }
            }
            else -> {
                if (owner.networkHelper.settings().syncAccount != null) {
                    owner.eventHub.syncInBackground()
                }
            }
        }
    }
}
