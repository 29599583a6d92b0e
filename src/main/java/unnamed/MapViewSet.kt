/*
 * Exposes a TrieMap's entries or keys as a read-only set. Both views report the map's size, answer
 * membership through map lookups, and iterate through a TrieMapIterator over the map's root.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

// Kind 0 views the map's entries, any other kind views its keys
class MapViewSet(private val map: TrieMap<Any?, Any?>, private val kind: Byte) : AbstractSet<Any?>(), ReadOnlySet<Any?> {

    override val size: Int
        get() = when (kind.toInt()) {
            0 -> map.size
            else -> map.size
        }

    override operator fun contains(element: Any?): Boolean {
        val map = this.map
        return when (kind.toInt()) {
            0 -> {
                if (element is Map.Entry<*, *>) {
                    val key = element.key
                    val value = map[key]
                    if (value != null) {
                        value == element.value
                    } else {
                        // A null lookup can mean an absent key, so a null-valued entry matches
                        // only when containsKey confirms the key.
                        element.value == null && map.containsKey(key)
                    }
                } else false
            }
            else -> map.containsKey(element)
        }
    }

    override fun iterator(): Iterator<Any?> {
        val iteratorType = if (kind.toInt() == 0) 0 else 1
        // Every cursor in the array has the same kind as this view.
        val steps = Array<NodeCursor>(8) { NodeIterator(if (iteratorType == 0) 0.toByte() else 1.toByte()) }
        return TrieMapIterator(map.root, steps)
    }

}
