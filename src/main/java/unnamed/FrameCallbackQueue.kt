package unnamed

import android.view.Choreographer

/** A choreographer's one shared frame callback: the frames waiting in [frames] all run on its next frame. */
class FrameCallbackQueue(@JvmField val choreographer: Choreographer) : FrameScheduler() {
    val frames: MutableSet<Any?> get() = pending
    @JvmField var scheduled = false
    @JvmField val frameCallback = Choreographer.FrameCallback { frameTimeNanos ->
        val ready = synchronized(lock) {
            scheduled = false
            pending.toList().also { pending.clear() }
        }
        ready.forEach { (it as Choreographer.FrameCallback).doFrame(frameTimeNanos) }
    }
}
