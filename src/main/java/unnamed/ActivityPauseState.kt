package unnamed

import androidx.lifecycle.LifecycleRegistry

// Process-wide lifecycle: counts started and resumed activities and remembers which of the
// delayed ON_PAUSE/ON_STOP events went out.
class ActivityPauseState(@JvmField val registry: LifecycleRegistry) {
    @JvmField var startedCount: Int = 0
    @JvmField var resumedCount: Int = 0
    @JvmField var pauseSent: Boolean = true
    @JvmField var stopSent: Boolean = true
}
