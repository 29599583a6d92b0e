@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.ENTRY_SIZE
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.LOG_MAX_BRANCHING_FACTOR
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.MAX_SHIFT
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TRIE_MAX_HEIGHT
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.indexSegment

// The mutable entry walk of the runtime's persistent hash map builder, whose entries write their
// value back into the builder (EntryIterator, MapEntryView): the walk keeps its levels readable.

typealias PersistentHashMapBuilder<K, V> =
    androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder<K, V>

/** The root node of the builder's trie. */
val <K, V> PersistentHashMapBuilder<K, V>.root: TrieNode<K, V> get() = node

/** One level of a trie walk: a node's buffer, its key-value pairs ([dataSize] slots) then its child nodes. */
abstract class TrieLevelIterator<T> : Iterator<T> {
    var buffer: Array<Any?> = emptyArray()
    var dataSize = 0
    var index = 0

    fun reset(buffer: Array<Any?>, dataSize: Int, index: Int = 0) {
        this.buffer = buffer
        this.dataSize = dataSize
        this.index = index
    }

    fun hasNextKey(): Boolean = index < dataSize

    fun currentKey(): Any? = buffer[index]

    fun moveToNextKey() {
        index += 2
    }

    fun hasNextNode(): Boolean = index in dataSize until buffer.size

    fun currentNode(): TrieNode<*, *> = buffer[index] as TrieNode<*, *>

    fun moveToNextNode() {
        index++
    }

    override fun hasNext(): Boolean = hasNextKey()
}

/** A level that yields the builder's entries as views that write a new value back (EntryIterator's levels). */
class EntryNodeIterator<K, V>(private val owner: EntryIterator<K, V>) : TrieLevelIterator<MutableMap.MutableEntry<K, V>>() {
    @Suppress("UNCHECKED_CAST")
    override fun next(): MutableMap.MutableEntry<K, V> {
        val entry = MapEntryView(owner, buffer[index], buffer[index + 1])
        index += 2
        return entry as MutableMap.MutableEntry<K, V>
    }
}

/**
 * A walk over a builder's trie, one level per depth. Removal goes to the builder and the walk goes on
 * from the next key; a change made to the builder elsewhere fails the next step.
 */
class TrieIterator<T>(builder: PersistentHashMapBuilder<*, *>, val path: Array<out TrieLevelIterator<T>>) : MutableIterator<T> {
    @Suppress("UNCHECKED_CAST")
    val map = builder as PersistentHashMapBuilder<Any?, Any?>
    var pathIndex = 0

    /** Whether an entry is left to walk to. */
    var isDirty = true
    var modCount = map.modCount
    private var lastKey: Any? = null
    private var nextWasInvoked = false

    init {
        path[0].reset(map.node.buffer, ENTRY_SIZE * map.node.entryCount())
        ensureNextEntryIsReady()
    }

    private fun moveToNextNodeWithData(level: Int): Int {
        if (path[level].hasNextKey()) return level
        if (path[level].hasNextNode()) {
            val node = path[level].currentNode()
            // Below the last level the nodes hold colliding keys only.
            if (level == TRIE_MAX_HEIGHT - 1) {
                path[level + 1].reset(node.buffer, node.buffer.size)
            } else {
                path[level + 1].reset(node.buffer, ENTRY_SIZE * node.entryCount())
            }
            return moveToNextNodeWithData(level + 1)
        }
        return -1
    }

    private fun ensureNextEntryIsReady() {
        if (path[pathIndex].hasNextKey()) return
        for (level in pathIndex downTo 0) {
            var found = moveToNextNodeWithData(level)
            if (found == -1 && path[level].hasNextNode()) {
                path[level].moveToNextNode()
                found = moveToNextNodeWithData(level)
            }
            if (found != -1) {
                pathIndex = found
                return
            }
            if (level > 0) path[level - 1].moveToNextNode()
            path[level].reset(TrieNode.EMPTY.buffer, 0)
        }
        isDirty = false
    }

    override fun hasNext(): Boolean = isDirty

    override fun next(): T {
        if (map.modCount != modCount) throw ConcurrentModificationException()
        if (!isDirty) throw NoSuchElementException()
        lastKey = path[pathIndex].currentKey()
        nextWasInvoked = true
        val result = path[pathIndex].next()
        ensureNextEntryIsReady()
        return result
    }

    override fun remove() {
        check(nextWasInvoked)
        if (isDirty) {
            val currentKey = path[pathIndex].currentKey()
            map.remove(lastKey)
            setIndex(currentKey.hashCode(), map.node, currentKey, 0)
        } else {
            map.remove(lastKey)
        }
        lastKey = null
        nextWasInvoked = false
        modCount = map.modCount
    }

    /** Points the walk at [key] again after the trie under it changed, level by level from [level]. */
    fun setIndex(keyHash: Int, node: TrieNode<*, *>, key: Any?, level: Int) {
        val shift = level * LOG_MAX_BRANCHING_FACTOR
        if (shift > MAX_SHIFT) {
            path[level].reset(node.buffer, node.buffer.size, 0)
            while (path[level].currentKey() != key) {
                path[level].moveToNextKey()
            }
            pathIndex = level
            return
        }
        val positionMask = 1 shl indexSegment(keyHash, shift)
        if (node.hasEntryAt(positionMask)) {
            path[level].reset(node.buffer, ENTRY_SIZE * node.entryCount(), node.entryKeyIndex(positionMask))
            pathIndex = level
            return
        }
        val nodeIndex = node.nodeIndex(positionMask)
        path[level].reset(node.buffer, ENTRY_SIZE * node.entryCount(), nodeIndex)
        setIndex(keyHash, node.nodeAtIndex(nodeIndex), key, level + 1)
    }
}
