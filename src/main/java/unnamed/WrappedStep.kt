package unnamed

import kotlin.coroutines.Continuation

/** State machine that ResumeContinuation2 resumes. */
interface WrappedStep {
    fun execute(state: StepState?, continuation: Continuation<*>): Any?
}
