package unnamed

import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.channels.ProducerScope

// WorkManager's constraint states: met, or not met for a stop reason.
typealias ConstraintStatus = ConstraintsState
typealias ConstraintUnmet = ConstraintsState.ConstraintsNotMet
typealias ConstraintMet = ConstraintsState.ConstraintsMet

val ConstraintsState.ConstraintsMet.INSTANCE: ConstraintsState.ConstraintsMet get() = this

/** A system state (network, battery, storage) tracked while at least one listener is registered. */
abstract class ConstraintTrackerState {
    @JvmField val lock = Any()
    @JvmField val listeners = LinkedHashSet<ConstraintListener>()
    @JvmField var currentState: Any? = null

    abstract fun readState(): Any?
    abstract fun startTracking()
    abstract fun stopTracking()
}

/** Turns a tracker's state into a constraint status for one kind of constraint. */
abstract class ConstraintWatcher(@JvmField val tracker: ConstraintTrackerState) {
    abstract fun reason(): Int
    abstract fun isConstrained(value: Any?): Boolean
}

/** Sends the watcher's status for every new tracker state into the collecting flow. */
class ConstraintListener(private val watcher: ConstraintWatcher, private val producer: ProducerScope<Any?>) {
    fun onConstraintChanged(value: Any?) {
        val status: ConstraintStatus =
            if (watcher.isConstrained(value)) ConstraintUnmet(watcher.reason()) else ConstraintsState.ConstraintsMet
        producer.channel.trySend(status)
    }
}

/** Unregisters a listener when its flow closes; the last one out stops the tracking. */
class RemoveListenerLambda(private val watcher: ConstraintWatcher, private val listener: ConstraintListener, private val kind: Int) : () -> Unit {
    override fun invoke() {
        val tracker = watcher.tracker
        synchronized(tracker.lock) {
            if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                tracker.stopTracking()
            }
        }
    }
}
