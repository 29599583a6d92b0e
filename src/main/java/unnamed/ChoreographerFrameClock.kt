/*
 * Suspends the caller until a frame arrives, wrapping the continuation and callback in a
 * FrameAwaiter. When the shared queue uses this same choreographer, the awaiter joins the queue's
 * list; otherwise it is posted on its own. Each path installs a cancellation handler tied to where
 * the awaiter went.
 */
package unnamed

import android.view.Choreographer
import kotlinx.coroutines.suspendCancellableCoroutine

class ChoreographerFrameClock(
    private val choreographer: Choreographer,
    private val frameQueue: FrameCallbackQueue,
) : SuspendLockable {
    override suspend fun <R> withFrame(onFrame: (frameTime: Long) -> R): R {
        return suspendCancellableCoroutine { cont ->
            val frame = FrameAwaiter(cont, this, onFrame)

            // On the queue's own choreographer, frames share its single posted callback.
            if (frameQueue.choreographer == choreographer) {
                synchronized(frameQueue.lock) {
                    frameQueue.frames.add(frame)
                    // The flag, read and set under the lock, keeps the queue's callback posted
                    // once per pending frame.
                    if (!frameQueue.scheduled) {
                        frameQueue.scheduled = true
                        frameQueue.choreographer.postFrameCallback(frameQueue.frameCallback)
                    }
                }
                cont.invokeOnCancellation(CallbackAdapter(frameQueue, frame, 5))
            } else {
                choreographer.postFrameCallback(frame)
                cont.invokeOnCancellation(CallbackAdapter(this, frame, 6))
            }
        }
    }
}
