package unnamed

import kotlin.coroutines.Continuation

/** Collecting state machine that CollectContinuation5 resumes. */
interface FlowSource {
    fun collect(collector: Any?, continuation: Continuation<*>): Any?
}
