package unnamed

import kotlin.coroutines.Continuation

/** State machine that StateMachineContinuation3 resumes. */
interface StateOwner {
    fun resume(continuation: Continuation<*>): Any?
}
