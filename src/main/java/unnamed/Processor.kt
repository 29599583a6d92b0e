package unnamed

import kotlin.coroutines.Continuation

/** State machine that ProcessorContinuation resumes; arguments are null on resumption. */
interface Processor {
    fun process(first: Any?, second: Any?, continuation: Continuation<*>): Any?
}
