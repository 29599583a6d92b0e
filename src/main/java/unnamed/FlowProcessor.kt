package unnamed

import kotlin.coroutines.Continuation

/** Suspending step that FlowContinuation and OwnerContinuation4 resume with their saved state. */
interface FlowProcessor {
    fun process(continuation: Continuation<*>): Any?
}
