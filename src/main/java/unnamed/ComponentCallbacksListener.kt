package unnamed

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Memory callbacks of a publication cache ([kind] 1, a [CacheMap]): when the system runs
 * critically low on memory, every cached entry is closed and dropped; entries are made again on
 * the next lookup.
 */
class ComponentCallbacksListener(private val owner: Any?, private val kind: Byte) : ComponentCallbacks2 {
    override fun onTrimMemory(level: Int) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL || level >= ComponentCallbacks2.TRIM_MEMORY_COMPLETE) clear()
    }

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() = clear()

    override fun onConfigurationChanged(newConfig: Configuration) {}

    private fun clear() {
        val cache = owner as CacheMap
        GlobalScope.launch {
            cache.mutex.withLock {
                for (entry in cache.cache.values) entry.close()
            }
        }
    }
}
