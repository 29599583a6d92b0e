package unnamed

import kotlin.coroutines.Continuation

/** State machine that SuspendContinuation8 resumes. */
interface TaskSource {
    fun runTask(continuation: Continuation<*>): Any?
}
