package unnamed

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * An in-memory cache of open values by key. Work on it runs one block at a time; closing it closes
 * the values that can be closed.
 */
class EntryMap {
    val items = LinkedHashMap<String, Any?>()
    private val mutex = Mutex()

    suspend fun execute(block: suspend (Any?) -> Any?): Any? = mutex.withLock { block(this) }

    fun close() {
        for (value in items.values) (value as? AutoCloseable)?.close()
        items.clear()
    }
}
