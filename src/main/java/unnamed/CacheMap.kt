/*
 * Keeps one EntryMap per key and class, created on first request under a mutex. Its lifetime is
 * tied to the application context: component callbacks are registered on construction, and close
 * unregisters them and launches a coroutine that closes each cached EntryMap.
 */
package unnamed

import android.content.Context
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CacheMap(context: Context?) : Holder2 {
    val appContext: Context? = context?.applicationContext
    val cache = LinkedHashMap<String, EntryMap>()
    val mutex = Mutex()
    val componentCallbacks = ComponentCallbacksListener(this, 1)

    init {
        appContext?.registerComponentCallbacks(componentCallbacks)
    }

    @Suppress("UNCHECKED_CAST")
    override fun close() {
        appContext?.unregisterComponentCallbacks(componentCallbacks)
        GlobalScope.launch { for (entryMap in cache.values) entryMap.close() }
    }

    suspend fun getCacheFor(
        kClass: KClass<*>,
        key: String
    ): EntryMap = mutex.withLock {
        val qualifiedName = kClass.qualifiedName
            ?: throw IllegalArgumentException("Required value was null.".toString())

        // Keys join the caller's key and the class's qualified name, e.g. "thumbs" with
        // String::class gives "thumbs.kotlin.String". A class with no qualified name throws
        // instead of being cached.
        val k = "$key.$qualifiedName"
        cache.getOrPut(k) { EntryMap() }

    }
}
