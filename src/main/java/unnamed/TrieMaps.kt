@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode

// The views on the runtime's persistent hash map name its parts by these names.
typealias TrieMap<K, V> = PersistentHashMap<K, V>

typealias NodeCursor = TrieCursor

typealias NodeIterator = TrieNodeIteratorState

typealias TrieMapIterator = PersistentMapIterator

/** The root node of the map's trie. */
val <K, V> PersistentHashMap<K, V>.root: TrieNode<K, V> get() = node
