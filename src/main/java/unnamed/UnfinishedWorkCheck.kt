package unnamed

import java.util.concurrent.TimeUnit

object UnfinishedWorkCheck {
    @JvmField
    val TAG = WorkLogger.tagWithPrefix("UnfinishedWorkListener")

    // Retries of the unfinished-work query back off by 30 s per attempt, up to an hour.
    @JvmField
    val MAX_DELAY_MS = TimeUnit.HOURS.toMillis(1)
}
