package unnamed

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class RetryDelayLambda {

    // Logs the failure, waits longer with each attempt (up to a cap), then asks for a retry.
    suspend operator fun invoke(collector: FlowCollector<*>, cause: Throwable, attempt: Long): Boolean {
        WorkLogger.get().error(UnfinishedWorkCheck.TAG, "Cannot check for unfinished work", cause)
        // Attempt 0 retries at once; attempt 3 waits 90000 ms unless the cap is lower.
        delay(minOf(attempt * 30000L, UnfinishedWorkCheck.MAX_DELAY_MS))
        // Never gives up.
        return true
    }
}
