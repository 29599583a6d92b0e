/*
 * Gives other code names for logging, step running and scrolling: type aliases, two small
 * interfaces, a failure-logging extension, and a bridge that starts a scroll from a raw
 * continuation.
 */
package unnamed

import android.util.Log
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

typealias Log2 = DebugLog

fun DebugLog.logFailure() {
    // The new Throwable is passed only so that the warning carries the caller's stack trace;
    // nothing is thrown.
    Log.w("PlotHaven", "operation failed", Throwable())
}

interface StepRunner {
    suspend fun execute(): Any?
}

typealias ScrollHandler = ScrollableState

interface ScrollableHolder {
    val state: Any?
}

// Continuation-passing form of ScrollableState.scroll for state-machine callers.
@Suppress("UNCHECKED_CAST")
fun ScrollableState.scroll(priority: MutatePriority, block: Function2<*, *, *>, continuation: Continuation<Any?>): Any? =
    (suspend { scroll(priority, block as suspend ScrollScope.() -> Unit) }).startCoroutineUninterceptedOrReturn(continuation)
