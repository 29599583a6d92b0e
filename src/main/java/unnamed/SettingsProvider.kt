package unnamed

import kotlinx.coroutines.sync.Mutex

/**
 * The state of one press a tap gesture waits on (Compose's PressGestureScopeImpl): lock is held
 * while the press is down; closed records that it ended, released or cancelled.
 */
class SettingsProvider : SettingsSource {
    var closed = false
    val lock = Mutex(locked = false)

    /** Called when a new press starts: takes the lock until that press ends. */
    suspend fun refresh() {
        lock.lock()
        closed = false
    }
}
