package unnamed

import kotlin.coroutines.Continuation

/** Collecting state machine that CollectContinuation resumes. */
interface FlowCollector2 {
    fun collect(value: Any?, continuation: Continuation<*>): Any?
}
