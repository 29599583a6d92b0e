/*
 * Implements awaitBlock by suspending the caller and registering a FrameAwaiter with this
 * element's counter and error handler; the FrameAwaiter holds the continuation and the block. The
 * value returned is whatever later resumes that continuation, and cancelling the caller hands the
 * registration handle to a DisposingCancelHandler.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

class ContinuationElement(
    val errorHandler: ErrorHandler,
) : SuspendLockable {
    /**
     * One counter per element, shared by every awaitBlock call made on it.
     */
    val counter: Counter = Counter()

    override suspend fun awaitBlock(
        block: (Long) -> Any?,
    ): Any? {
        val result = suspendCancellableCoroutine<Any?> { continuation ->
            val innerCoroutine = FrameAwaiter()
            innerCoroutine.continuation = continuation
            innerCoroutine.block = block
            val counter = this.counter
            val errorHandler = this.errorHandler
            val handle = counter.register(innerCoroutine, errorHandler)
            continuation.invokeOnCancellation(DisposingCancelHandler(handle, 1))
        }
        return result
    }
}
