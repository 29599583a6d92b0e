/*
 * Exposes a persistent map's keys as a read-only set. Membership and size come from the map,
 * iteration starts at the head key, and EMPTY uses TextStyles.CHAIN_END for both ends.
 */
package unnamed

import kotlin.collections.AbstractSet

internal class MapKeySet(
    val head: Any?,
    val tail: Any?,
    val map: PersistentMap
) : AbstractSet<Any?>(), ReadOnlySet<Any?> {
    override fun contains(element: Any?): Boolean = map.containsKey(element)

    override val size: Int
        get() = map.size

    override fun iterator(): Iterator<Any?> = PersistentSetIterator(map, head)

    companion object {
        val EMPTY = MapKeySet(TextStyles.CHAIN_END, TextStyles.CHAIN_END, PersistentMap.EMPTY)
    }
}
