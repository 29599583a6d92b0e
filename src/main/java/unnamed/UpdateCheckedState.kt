package unnamed

/** The last check found no newer release; [checkedAt] is when, in epoch millis. */
data class UpdateCheckedState(val checkedAt: Long) : DownloadState2
