/*
 * Wakes a channel when an applied snapshot changes state that a block last read. ObservationScope
 * runs the block inside a read-observed snapshot and collects every object read.
 * DefaultObserverManager keeps the latest read set per channel and, from one global apply
 * observer, sends Unit to each channel whose set was touched.
 */
package unnamed

import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.channels.SendChannel

/** Tells each registered channel when a snapshot write touches what it last read. */
interface ObserverManager {
    fun watch(channel: SendChannel<Any?>, reads: Set<Any>)

    fun unregister(channel: SendChannel<Any?>)

    fun dispose()
}

class DefaultObserverManager : ObserverManager {
    private val watched = HashMap<SendChannel<Any?>, Set<Any>>()
    private val handle: ObserverHandle = Snapshot.registerApplyObserver { changed, _ ->
        val hits = synchronized(watched) { watched.filter { (_, reads) -> changed.any { it in reads } }.keys.toList() }
        hits.forEach { it.trySend(Unit) }
    }

    override fun watch(channel: SendChannel<Any?>, reads: Set<Any>) {
        synchronized(watched) { watched[channel] = reads }
    }

    override fun unregister(channel: SendChannel<Any?>) {
        synchronized(watched) { watched.remove(channel) }
    }

    override fun dispose() = handle.dispose()
}

/** Runs a block in a read-observed snapshot and hands what it read to the manager. */
class ObservationScope(@JvmField val kind: Byte, @JvmField val nested: Boolean) {
    @JvmField var manager: Any? = null

    fun readObserving(channel: SendChannel<Any?>, block: Function0<*>): Any? {
        val reads = HashSet<Any>()
        val snapshot = Snapshot.takeSnapshot { reads.add(it) }
        try {
            return snapshot.enter { block() }
        } finally {
            // The reads are handed over even when the block throws, and only if a manager has been
            // set.
            snapshot.dispose()
            (manager as ObserverManager?)?.watch(channel, reads)
        }
    }
}
