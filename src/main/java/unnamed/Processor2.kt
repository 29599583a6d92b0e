package unnamed

import kotlin.coroutines.Continuation

/** State machine that ResumeStateContinuation resumes. */
interface Processor2 {
    fun process(continuation: Continuation<*>): Any?
}
