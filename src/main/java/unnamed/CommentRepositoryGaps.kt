package unnamed

/** The server client that comment requests go through. */
val CommentRepository.api: SyncServerApi get() = apiClient

/** The settings store that holds the signed-in account. */
val CommentRepository.session: AppHost get() = appHost

fun AppHost.currentState(): AppSettings = currentSettings()

/** The observed scopes of one onChanged callback: which scopes read which state objects. */
class ScopeMap(@JvmField val onChanged: (Any?) -> Unit) {
    @JvmField val invalidated = androidx.collection.MutableScatterSet<Any>()
    private val scopesByValue = HashMap<Any, MutableSet<Any>>()

    fun recordRead(value: Any, scope: Any) {
        scopesByValue.getOrPut(value) { HashSet() }.add(scope)
    }

    fun clearScope(scope: Any) {
        scopesByValue.values.forEach { it.remove(scope) }
    }

    /** Marks every scope that read one of the changed objects; true when any was marked. */
    fun recordInvalidation(changes: Set<*>): Boolean {
        var found = false
        for (value in changes) {
            scopesByValue[value ?: continue]?.forEach { invalidated.add(it); found = true }
        }
        return found
    }
}

/** The scope maps of an observer, in registration order. */
class ScopeMapList {
    @JvmField var content: Array<Any?> = arrayOfNulls(16)
    @JvmField var size = 0

    fun add(map: ScopeMap) {
        if (size == content.size) content = content.copyOf(size * 2)
        content[size++] = map
    }
}

/**
 * Compose's SnapshotStateObserver: records the state reads of each scope and, once applied snapshot
 * changes touch them, hands the scopes to their onChanged callbacks through [executor].
 */
class Job2(@JvmField val executor: (Function0<*>) -> Any?) {
    @JvmField val pendingChanges = java.util.concurrent.atomic.AtomicReference<Any?>(null)
    @JvmField val lock = Any()
    @JvmField var notifying = false
    @JvmField val scopeMaps = ScopeMapList()
    private var applyHandle: androidx.compose.runtime.snapshots.ObserverHandle? = null

    fun start() {
        applyHandle = androidx.compose.runtime.snapshots.Snapshot.registerApplyObserver { changes, _ ->
            addChanges(changes)
            if (shouldNotify()) executor(LambdaDispatcher2(this, 15))
        }
    }

    fun stop() {
        applyHandle?.dispose()
        applyHandle = null
    }

    /** Runs [block] and records the states it reads as read by [scope]. */
    fun <T : Any> observeReads(scope: T, onChanged: (T) -> Unit, block: () -> Unit) {
        val map = synchronized(lock) {
            var found: ScopeMap? = null
            for (i in 0 until scopeMaps.size) {
                val m = scopeMaps.content[i] as ScopeMap
                if (m.onChanged === onChanged) found = m
            }
            found ?: ScopeMap(@Suppress("UNCHECKED_CAST") (onChanged as (Any?) -> Unit)).also { scopeMaps.add(it) }
        }
        synchronized(lock) { map.clearScope(scope) }
        androidx.compose.runtime.snapshots.Snapshot.observe({ value -> synchronized(lock) { map.recordRead(value, scope) } }, null, block)
    }

    private fun addChanges(changes: Set<Any>) {
        while (true) {
            val old = pendingChanges.get()
            val new: Any = when (old) {
                null -> changes
                is Set<*> -> listOf(old, changes)
                else -> (old as List<*>) + listOf(changes)
            }
            if (pendingChanges.compareAndSet(old, new)) return
        }
    }

    /** Takes the pending change sets and marks the scopes they touch; true when one was marked. */
    fun shouldNotify(): Boolean = drainChanges()

    fun drainChanges(): Boolean {
        var found = false
        while (true) {
            val pending = pendingChanges.getAndSet(null) ?: return found
            val sets: List<Set<*>> = if (pending is Set<*>) listOf(pending) else (pending as List<*>).map { it as Set<*> }
            synchronized(lock) {
                for (i in 0 until scopeMaps.size) {
                    val map = scopeMaps.content[i] as ScopeMap
                    for (set in sets) if (map.recordInvalidation(set)) found = true
                }
            }
        }
    }
}
