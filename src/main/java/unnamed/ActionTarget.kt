package unnamed

import kotlin.coroutines.Continuation

/** State machine that SuspendContinuation3 resumes. */
interface ActionTarget {
    fun process(continuation: Continuation<*>): Any?
}
