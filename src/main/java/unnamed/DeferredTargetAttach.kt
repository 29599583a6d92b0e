package unnamed

import java.util.WeakHashMap

private val attachedRunners = WeakHashMap<DeferredTarget, Any>()

/** Hands the target the job its deferred updates run through; null (on dispose) detaches it. */
fun DeferredTarget.attach(runner: Any?) {
    if (runner == null) attachedRunners.remove(this) else attachedRunners[this] = runner
}

/** The job attached last, or null once detached. */
val DeferredTarget.attachedRunner: Any? get() = attachedRunners[this]
