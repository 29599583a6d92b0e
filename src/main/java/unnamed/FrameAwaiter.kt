package unnamed

import android.view.Choreographer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.DisposableHandle

/** Called when a clock gets its first frame awaiter, so that a frame is scheduled. */
fun interface ErrorHandler {
    fun onNewAwaiters()
}

/** A caller waiting for the next frame: [block] gets the frame time and its result resumes [continuation]. */
class FrameAwaiter() : Choreographer.FrameCallback {
    @JvmField var continuation: CancellableContinuation<Any?>? = null
    @JvmField var block: ((Long) -> Any?)? = null

    fun resume(frameTimeNanos: Long) {
        continuation?.resumeWith(runCatching { block!!(frameTimeNanos) })
    }

    override fun doFrame(frameTimeNanos: Long) = resume(frameTimeNanos)
}

/** The frame awaiters of a clock; [sendFrame] resumes all that wait. */
class Counter {
    private val lock = Any()
    private var awaiters = ArrayList<FrameAwaiter>()

    fun register(awaiter: FrameAwaiter, onNewAwaiters: ErrorHandler): DisposableHandle {
        val first = synchronized(lock) {
            awaiters.add(awaiter)
            awaiters.size == 1
        }
        if (first) onNewAwaiters.onNewAwaiters()
        return DisposableHandle { synchronized(lock) { awaiters.remove(awaiter) } }
    }

    fun sendFrame(frameTimeNanos: Long) {
        val due = synchronized(lock) { awaiters.also { awaiters = ArrayList() } }
        for (awaiter in due) awaiter.resume(frameTimeNanos)
    }
}

/** A cancellation handler that disposes [handle]. */
class DisposingCancelHandler(private val handle: DisposableHandle, private val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) = handle.dispose()
}
