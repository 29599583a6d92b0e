/*
 * Suspend callback whose mode byte picks between closing the settings and releasing their lock, or
 * refreshing them.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class MutexUnlockLambda(
    val settings: SettingsProvider,
    val mode: Byte,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (mode.toInt()) {
            0, 3, 6 -> {
                settings.closed = true
                val lock = settings.lock
                // Unlock is only called on a lock that is held; any mode other than 0, 3 or 6
                // refreshes instead.
                if (lock.isLocked) lock.unlock()
            }
            else -> settings.refresh()
        }
    }
}
