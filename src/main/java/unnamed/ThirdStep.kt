package unnamed

import kotlin.coroutines.Continuation

/** State machine that SuspendedCallContinuation resumes; arguments are null on resumption. */
interface ThirdStep {
    fun process(first: Any?, second: Any?, continuation: Continuation<*>): Any?
}
