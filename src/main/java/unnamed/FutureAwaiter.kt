/*
 * Suspends a coroutine until a CallbackFuture completes. A finished future is read at once, and
 * otherwise a FutureResumer listener resumes the coroutine. Cancelling the coroutine stops the
 * given BackgroundTask and cancels the future.
 */
package unnamed

import java.lang.Thread
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlinx.coroutines.suspendCancellableCoroutine

object FutureAwaiter {
    val TAG = Logger.makeTag("WorkerWrapper")

    /** Suspends until [this] completes; a future that is already done is read without suspending. */
    suspend fun <V : Any?> CallbackFuture<V>.awaitResult(worker: BackgroundTask): V {
        try {
            if (isDone) {
                return getUninterruptibly(this)
            }
        } catch (t: ExecutionException) {
            // The ExecutionException is unwrapped so the caller sees the failure the future itself
            // raised.
            throw t.cause!!
        }

        return suspendCancellableCoroutine { cont ->
            this@awaitResult.addListener(FutureResumer(this@awaitResult, cont), DirectExecutor.INSTANCE)

            cont.invokeOnCancellation {
                worker.stop()
                this.cancel(true)
            }
        }
    }

    @Throws(ExecutionException::class)
    private fun <V : Any?> getUninterruptibly(future: Future<V>): V {
        // Interrupts are swallowed while waiting so the read finishes, then restored in finally so
        // the thread's interrupt flag is not lost.
        var interrupted = false
        try {
            while (true) {
                try {
                    return future.get()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
