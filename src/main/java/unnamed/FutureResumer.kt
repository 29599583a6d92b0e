package unnamed

import com.google.common.util.concurrent.Uninterruptibles
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.CancellableContinuation

/** Hands a completed future's value, failure or cancellation on to the coroutine waiting for it. */
class FutureResumer<V>(
    private val future: CallbackFuture<V>,
    private val continuation: CancellableContinuation<V>,
) : Runnable {
    override fun run() {
        if (future.isCancelled) {
            continuation.cancel()
            return
        }
        try {
            continuation.resumeWith(Result.success(Uninterruptibles.getUninterruptibly(future)))
        } catch (e: ExecutionException) {
            continuation.resumeWith(Result.failure(e.cause ?: e))
        }
    }
}
