package unnamed

import kotlinx.coroutines.channels.SendChannel

/** Fails when used from a thread other than the one that made it. */
class ThreadGuard {
    private val owner = java.lang.Thread.currentThread()
    fun verify() = check(java.lang.Thread.currentThread() === owner) { "Accessed from the wrong thread" }
}

/** A count that waiters block on until it reaches zero; counted down under [lock]. */
class DispatchLatch(private var count: Int) {
    private val monitor = java.lang.Object()
    @JvmField val lock: Any = monitor

    fun countDown() = synchronized(monitor) { if (count > 0 && --count == 0) monitor.notifyAll() }

    fun await() = synchronized(monitor) { while (count > 0) monitor.wait() }
}

/** Runs tasks on its guard's thread, counting its latch down with each. */
class LockedDispatcher(@JvmField val guard: ThreadGuard, @JvmField val latch: DispatchLatch)

/** Decides which observed values reach a subscriber, and what it is handed. */
interface EventFilter {
    fun matches(value: Any?): Boolean
    fun current(): Any?
}

class ObservedEvent(@JvmField val value: Any?)

sealed class DeliveryResult
class Delivered(@JvmField val value: Any?) : DeliveryResult()
object Skipped : DeliveryResult()

/** The sending side of a subscriber's flow; a full or closed channel drops the result. */
class DeliveryChannel(private val channel: SendChannel<DeliveryResult>) {
    fun trySend_JP2dKIU(result: DeliveryResult): Boolean = channel.trySend(result).isSuccess
}

class DeliveryScope(val channel: DeliveryChannel)

/** One subscriber of an event source: its filter and the scope its results go to. */
class FilteredDelivery(@JvmField val filter: EventFilter, @JvmField val scope: DeliveryScope)

/** A playback session; once released it takes no more events. */
class PlayerSession {
    @Volatile @JvmField var released = false
    fun release() {
        released = true
    }
}

fun interface SessionEventListener {
    fun onSessionEvent(session: PlayerSession)
}
