package unnamed

import kotlinx.coroutines.sync.Mutex

/**
 * Density delegate with a mutex gate: [start] takes the lock, [checkStopped] waits
 * for it to be released unless already stopped or active, and [stop] releases it.
 */
class DensityGate(val delegate: Density2) : Density2 by delegate, SettingsSource {
    val mutex = Mutex(false)
    var active = false
    var stopped = false

    fun stop() {
        stopped = true
        // The guard keeps stop without a pending start from unlocking an unlocked mutex, which
        // throws.
        if (mutex.isLocked) mutex.unlock()
    }

    /**
     * Returns at once when stopped or active; otherwise suspends until the lock taken by start is
     * released, then reports stopped.
     */
    suspend fun checkStopped(): Boolean {
        if (!stopped && !active) {
            mutex.lock()
            mutex.unlock()
        }
        return stopped
    }

    suspend fun start() {
        mutex.lock()
        stopped = false
        active = false
    }
}
