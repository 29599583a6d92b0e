package unnamed

import kotlin.jvm.internal.Ref

/**
 * Stores the result of [callback] in [subscription] when the owner starts (kind 0) or resumes
 * (any other kind), and clears it again when the owner stops or pauses.
 */
class LifecycleCallbackObserver(
    val owner: LifecycleOwner,
    val subscription: Ref.ObjectRef<Any?>,
    val callback: (Any?) -> Any?,
    val kind: Byte,
) : LifecycleObserver {

    /**
     * Only the events for this kind are handled: kind 0 listens to start and stop, and any other
     * kind to resume and pause. All other events are ignored.
     */
    override fun onStateChanged(source: LifecycleOwner, event: LifecycleEvent) {
        when (kind) {
            0.toByte() -> {
                // The cast fails at runtime if the owner does not match the kind.
                val startedOwner = owner as StartedOwner
                when (event) {
                    LifecycleEvent.ON_START -> subscription.element = callback(startedOwner)
                    // Dispose the stored subscription when the owner stops.
                    LifecycleEvent.ON_STOP -> {
                        (subscription.element as Subscription?)?.dispose()
                        subscription.element = null
                    }
                    else -> {}
                }
            }
            else -> {
                val resumedOwner = owner as ResumedOwner
                when (event) {
                    LifecycleEvent.ON_RESUME -> subscription.element = callback(resumedOwner)
                    LifecycleEvent.ON_PAUSE -> {
                        // Dispose the stored subscription when the owner pauses.
                        (subscription.element as Subscription?)?.dispose()
                        subscription.element = null
                    }
                    else -> {}
                }
            }
        }
    }
}
