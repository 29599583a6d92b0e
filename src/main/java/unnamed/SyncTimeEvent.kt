package unnamed

/** Sent on the settings events once a sync run has finished, with the time it started. */
data class SyncTimeEvent(val syncTime: Long)
