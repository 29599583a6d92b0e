@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/**
 * State machines that only their orphaned compiled continuations call, always on resume (every
 * argument null): each gives back the result the continuation was resumed with.
 */
internal fun resumedResult(result: Any?): Any? = if (result is Result<*>) result.getOrThrow() else result

interface ResumeSource
interface StepContext
interface ListenerSlot
interface CollectorState
interface Repository
interface PollTarget
interface LongTaskState

/** A channel kept open while a gesture lasts. */
interface ChannelRef {
    fun open()
    fun close()
}

typealias Request = okhttp3.Request

/** State machine that CollectContinuation3 resumes; arguments are null on resumption. */
interface ItemProcessor {
    fun collect(first: Any?, second: Any?, continuation: kotlin.coroutines.Continuation<*>): Any?
}

internal object ResumeContinuation3Support {
    @JvmStatic fun run(first: Nothing?, second: Nothing?, third: Nothing?, continuation: ResumeContinuation3): Any? =
        resumedResult(continuation.result)
}

internal fun WrappedStep.execute(first: Nothing?, second: Nothing?, continuation: SuspendStateMachine2): Any? =
    resumedResult(continuation.result)

internal object AnimationRunner {
    @JvmStatic fun runAnimation(repository: Nothing?, request: Nothing?, time: Long, callback: Nothing?, continuation: SuspendCallContinuation7): Any? =
        resumedResult(continuation.result)
}

internal object Poller {
    @JvmStatic fun poll(owner: Nothing?, request: Nothing?, continuation: SuspendResultContinuation): Any? =
        resumedResult(continuation.result)
}

internal object DownloadRunner {
    @JvmStatic fun execute(source: Nothing?, request: Nothing?, holder: Nothing?, continuation: StateMachineContinuation6): Any? =
        resumedResult(continuation.result)
}

internal object LongTasks {
    @JvmStatic fun runLongTask(task: Nothing?, counter: Long, continuation: LongResumeContinuation): Any? =
        resumedResult(continuation.result)
}

internal object ContentMeasurer {
    @JvmStatic fun measureContent(first: Nothing?, second: Nothing?, continuation: SuspendContinuation6): Any? =
        resumedResult(continuation.result)
}
