/*
 * Iterates over, and removes, map entries of a PersistentHashMapBuilder by forwarding each call to
 * a TrieIterator, which gets eight EntryNodeIterator levels, each made with this iterator.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package unnamed

class EntryIterator<K, V>(builder: PersistentHashMapBuilder<K, V>) : MutableIterator<MutableMap.MutableEntry<K, V>> {
    val state = TrieIterator<MutableMap.MutableEntry<K, V>>(
        builder,
        Array<TrieLevelIterator<MutableMap.MutableEntry<K, V>>>(8) { EntryNodeIterator(this) }
    )

    override fun hasNext(): Boolean {
        return state.hasNext()
    }

    override fun next(): MutableMap.MutableEntry<K, V> {
        return state.next()
    }

    override fun remove() {
        state.remove()
    }
}
