/*
 * Walks a persistent set's keys by following a chain of linked map entries, starting from nextKey
 * and reading each entry's next key. The map supplies both the nodes and the total size, and count
 * stops iteration once it reaches that size. The iterator is read-only.
 */
package unnamed

import java.util.ConcurrentModificationException

public class PersistentSetIterator<K>(
    public val map: Map<K, MapNode<K>>,
    public var nextKey: K?
) : MutableIterator<K> {
    /**
     * Number of keys returned so far, bounded by map.size.
     */
    public var count = 0

    override fun hasNext(): Boolean = this.count < this.map.size

    override fun next(): K {
        if (this.hasNext()) {
            val thisKey = this.nextKey as K
            this.count += 1
            // A missing entry means the stored key no longer hashes to its slot, so the chain
            // cannot continue.
            val _this = this.map[thisKey]
            if(_this == null) {
                throw ConcurrentModificationException(
                    "Hash code of an element (" +
                        thisKey +
                        ") has changed after it was added to the persistent set."
                )
            } else {
                this.nextKey = _this.next
                return thisKey
            }
        } else {
            // Reached only once count equals map.size, so next() cannot produce a key.
            SerializationErrors.noSuchElement()
        }
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
