/*
 * Iterates by index over an IndexedMap's keys (kind 0) or values (kind 1), or over an IndexedSet's
 * items (kind 2), and can remove the element it last returned. size is taken at construction and
 * is lowered only by remove, so changes other code makes to the source are not followed.
 */
package unnamed

class ElementIterator(@JvmField var size: Int) : MutableIterator<Any?> {
    @JvmField
    var index: Int = 0
    @JvmField
    var canRemove: Boolean = false
    @JvmField
    var kind: Byte = 0
    @JvmField
    var source: Any? = null

    constructor(map: IndexedMap, kind: Byte) : this(map.size) {
        this.kind = kind
        this.source = map
    }

    constructor(set: IndexedSet) : this(set.size) {
        this.kind = 2
        this.source = set
    }

    override fun hasNext(): Boolean {
        return this.index < this.size
    }

    override fun next(): Any? {
        val element: Any?
        if (!hasNext()) {
            SerializationErrors.noSuchElement()
            return null
        }
        val i = this.index

        when (this.kind.toInt()) {
            0 -> element = (this.source as IndexedMap).keyAt(i)
            1 -> element = (this.source as IndexedMap).valueAt(i)
            else -> element = (this.source as IndexedSet).items[i]
        }
        this.index++
        this.canRemove = true
        return element
    }

    override fun remove() {
        if (!this.canRemove) {
            Logger2.error("Call next() before removing an element.")
            return
        }
        // After removal, index points back at the removed position and size drops by one, so the
        // count left is unchanged: size 5 and index 3 become size 4 and index 2, still 2 to go.
        val i = this.index - 1
        this.index = i

        when (this.kind.toInt()) {
            0, 1 -> {
                (this.source as IndexedMap).removeAt(i)
            }
            else -> {
                (this.source as IndexedSet).removeAt(i)
            }
        }
        this.size--
        this.canRemove = false
    }
}
