package unnamed

import kotlin.coroutines.Continuation

/** State machine that ActionContinuation resumes; arguments are null on resumption. */
interface ActionOwner {
    fun perform(first: Any?, second: Any?, continuation: Continuation<*>): Any?
}
