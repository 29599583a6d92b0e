/*
 * Exposes a persistent hash map builder as a mutable set, as entries when kind is 0 and as keys
 * otherwise. Every read, size and removal goes straight to the builder, so the view and the
 * builder always agree.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder as PersistentMapBuilder
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilderEntriesIterator as BuilderEntryIterator
import unnamed.MapBuilderIterator as BuilderKeyIterator
import unnamed.TrieCursor as TrieNodeIterator
import unnamed.TrieNodeIteratorState as TrieNodeCursor

/** Entry view (kind 0) or key view (any other kind) of a [PersistentMapBuilder]. */
class MapView2(val builder: PersistentMapBuilder<Any?, Any?>, val kind: Byte) : AbstractMutableSet<Any?>() {

    /**
     * Adding is refused in both modes; the view can only shrink the builder, through remove or
     * clear.
     */
    override fun add(element: Any?): Boolean {
        when (kind.toInt()) {
            0 -> throw UnsupportedOperationException()
            else -> throw UnsupportedOperationException()
        }
    }

    override fun clear() {
        when (kind.toInt()) {
            0 -> builder.clear()
            else -> builder.clear()
        }
    }

    /**
     * A null lookup is ambiguous, so containsKey separates a key mapped to null from a missing
     * key: entry (k, null) counts only when k is present. Elements that are not entries are never
     * contained.
     */
    override fun contains(element: Any?): Boolean {
        return when (kind.toInt()) {
            0 -> {
                var found = false
                if (element is Map.Entry<*, *>) {
                    val value = builder[element.key]
                    if (value != null) {
                        found = value == element.value
                    } else if (element.value == null && builder.containsKey(element.key)) {
                        found = true
                    }
                }
                found
            }

            else -> builder.containsKey(element)
        }
    }

    override val size: Int
        get() = when (kind.toInt()) {
            0 -> builder.size
            else -> builder.size
        }

    override fun iterator(): MutableIterator<Any?> {
        return when (kind.toInt()) {
            0 -> BuilderEntryIterator(builder)
            else -> {
                // The key iterator gets eight fresh cursors to hold its path through the trie.
                val path = Array<TrieNodeIterator>(8) { TrieNodeCursor(1) }
                BuilderKeyIterator(builder, path)
            }
        }
    }

    override fun remove(element: Any?): Boolean {
        var removed = false
        when (kind.toInt()) {
            0 -> if (element is Map.Entry<*, *>) {
                // Removes only when the key currently maps to the entry's value; other elements
                // give false.
                removed = builder.remove(element.key, element.value)
            }

            else -> if (builder.containsKey(element)) {
                builder.remove(element)
                removed = true
            }
        }
        return removed
    }
}
