package unnamed

import kotlin.coroutines.Continuation

/** State machine that StateMachineContinuation4 resumes; arguments are null on resumption. */
interface FirstStep {
    fun execute(first: Any?, second: Any?, continuation: Continuation<*>): Any?
}
