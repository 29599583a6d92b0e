/*
 * Caches one composable lambda per key and reuses an entry only while its stored index and tag
 * match the request; otherwise a fresh entry replaces it. lookup reads a key's tag from the cache,
 * falling back to the list that factory produces.
 */
package unnamed

import unnamed.ItemContentEntry as CacheEntry
import unnamed.ItemContentMap as ObserverSet

internal class ComposableLambdaCache(
    val scope: ColorState,
    @JvmField val factory: StateUpdateAction2,
) {
    val cache: ObserverSet = ObserverSet()

    init {
        val emptyLongs = EmptyArrays.emptyLongs
    }

    /**
     * A missing entry, or any index or tag mismatch, overwrites the key's slot with a new entry.
     */
    public fun get(i: Int, key: Any?, outer: Any?): Function2<*, *, *> {
        val entry = this.cache.get(key)
        if (entry != null && entry.index == i && entry.tag == outer) {
            // Built on first request and stored on the entry, so repeat calls return the same
            // instance.
            return entry.lambda ?: run {
                val scope = ComposeLambdaWrapper(entry.owner, entry)
                val lambda = ComposableLambda3(818252804, scope, true)
                entry.lambda = lambda
                lambda
            }
        }
        val cacheEntry = CacheEntry(this, i, key, outer)
        this.cache.set(key, cacheEntry)
        return cacheEntry.lambda ?: run {
            val scope = ComposeLambdaWrapper(this, cacheEntry)
            val lambda = ComposableLambda3(818252804, scope, true)
            cacheEntry.lambda = lambda
            lambda
        }
    }

    fun lookup(key: Any?): Any? {
        if (key == null) return null
        val entry = this.cache.get(key) as CacheEntry?
        if (entry != null) return entry.tag
        // On a miss the key is searched in the factory's list, and an indexOf of -1 gives null.
        val el = this.factory.invoke() as IndexedList
        val i = el.indexOf(key)
        if (i != -1) return el.tagAt(i)
        return null
    }
}
