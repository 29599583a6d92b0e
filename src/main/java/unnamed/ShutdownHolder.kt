package unnamed

import androidx.compose.runtime.snapshots.Snapshot
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/** A recomposer's run state: its lock, lifecycle, running job and the changes applied to it. */
class ShutdownHolder {
    val lock = Any()
    var closeCause: Throwable? = null
    val state = MutableStateFlow(ServiceState.Inactive)
    var runningJob: Job? = null
    var workContinuation: CancellableContinuation<Unit>? = null
    val compositions = ArrayList<Any?>()
    val appliedChanges = LinkedHashSet<Any>()
    val info: Any get() = this

    fun pendingContinuation(): Any? = workContinuation
    fun knownCompositions(): List<Any?> = ArrayList(compositions)

    companion object {
        /** Every running holder's info, in start order. */
        @JvmField
        val running = MutableStateFlow(OrderedSet.EMPTY)
    }
}

/** Marks the ends of an [OrderedSet]'s chain. */
object ChainMarker {
    @JvmField
    val END = Any()
}

class Links(val previous: Any?, val next: Any?)

/** An immutable insertion-ordered set kept as a chain of [Links] between its elements. */
class OrderedSet(val first: Any?, val last: Any?, val links: LinkMap) {
    class LinkMap(private val map: Map<Any?, Links>) {
        fun containsKey(key: Any?): Boolean = map.containsKey(key)
        operator fun get(key: Any?): Links? = map[key]
        fun added(key: Any?, value: Links): LinkMap = LinkMap(map + (key to value))
        fun removed(key: Any?): LinkMap = LinkMap(map - key)
        val size: Int get() = map.size
    }

    fun isEmpty(): Boolean = links.size == 0

    /** This set without [element]; its neighbours are linked to each other. */
    fun minus(element: Any?): OrderedSet {
        val link = links[element] ?: return this
        var map = links.removed(element)
        val prev = link.previous
        val next = link.next
        if (prev !== ChainMarker.END) map = map.added(prev, Links(map[prev]!!.previous, next))
        if (next !== ChainMarker.END) map = map.added(next, Links(prev, map[next]!!.next))
        if (map.size == 0) return EMPTY
        return OrderedSet(if (prev === ChainMarker.END) next else first, if (next === ChainMarker.END) prev else last, map)
    }

    companion object {
        @JvmField
        val EMPTY = OrderedSet(ChainMarker.END, ChainMarker.END, LinkMap(emptyMap()))
    }
}

/** Global snapshot hooks: the apply observers registered by running recomposers. */
object GlobalSnapshots {
    @JvmField
    val lock = Any()
    @Volatile
    var observers: List<(Set<Any>, Snapshot) -> Unit> = emptyList()
    val current: Snapshot get() = Snapshot.current

    init {
        Snapshot.registerApplyObserver { changed, snapshot -> observers.forEach { it(changed, snapshot) } }
    }

    /** Sends the pending global changes to the apply observers. */
    @JvmStatic
    fun advance(snapshot: Snapshot) = Snapshot.sendApplyNotifications()
}

/** Collects the state changes applied while its holder runs. */
class ApplyObserver(private val holder: ShutdownHolder, private val kind: Int) : (Set<Any>, Snapshot) -> Unit {
    override fun invoke(changed: Set<Any>, snapshot: Snapshot) {
        synchronized(holder.lock) {
            if (holder.state.value >= ServiceState.Idle) holder.appliedChanges.addAll(changed)
        }
    }
}

class ApplyObserverHandle(private val observer: (Set<Any>, Snapshot) -> Unit, private val kind: Int) {
    fun dispose() {
        synchronized(GlobalSnapshots.lock) { GlobalSnapshots.observers = GlobalSnapshots.observers - observer }
    }
}

/** A composition known to a recomposer, with the slots of its table. */
class CompositionRecord(val table: Table) {
    class Table(val slots: List<Any?>)
}

/** A recompose scope stored in a slot; its owner recomposes it when invalidated. */
class ScopeEntry(val owner: Owner?) {
    fun interface Owner {
        fun invalidate(scope: ScopeEntry, instance: Any?)
    }
}
