/*
 * Iterates an IndexedCollection by position from 0, reading size again on every hasNext call.
 */
package unnamed

class IndexedIterator(val collection: IndexedCollection) : Iterator<Any?> {
    var index = 0

    override fun hasNext(): Boolean {
        return index < this.collection.size
    }

    override fun next(): Any? {
        val i = index
        index++
        return this.collection.get(i)
    }
}
