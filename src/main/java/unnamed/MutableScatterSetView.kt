/*
 * Presents a Callback4 as a MutableSet. The single object passed in fills both fields: mutations
 * go through mutableSet, while size, lookups, equality, hash and text go through storage. The bulk
 * operations report a change by comparing the size before and after. retainAll scans the set's
 * slot metadata directly and removes by index.
 */
package unnamed

internal class MutableScatterSetView(set: Callback4) : MutableSet<Any?> {

    @JvmField
    val storage: ObjectSetStorage = set

    @JvmField
    val mutableSet: Callback4 = set

    override fun add(element: Any?): Boolean = mutableSet.add(element)

    override fun addAll(elements: Collection<Any?>): Boolean {
        // Adding elements that are already present leaves the size unchanged, so addAll returns
        // false for them.
        val before = mutableSet.size
        elements.forEach(mutableSet::plusAssign)
        return mutableSet.size != before
    }

    override fun clear() = mutableSet.clear()

    override fun remove(element: Any?): Boolean = mutableSet.remove(element)

    override fun removeAll(elements: Collection<Any?>): Boolean {
        val before = mutableSet.size
        elements.forEach(mutableSet::minusAssign)
        return mutableSet.size != before
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        // Keys and metadata are read once, before any removal.
        val keys = mutableSet.elements
        val before = mutableSet.size
        val metadata = mutableSet.metadata
        // Metadata words 0 through lastIndex are scanned; with fewer than two words, nothing is
        // scanned and the method returns false.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                // Skip groups of eight slots that hold no element
                if (slot.inv() shl 7 and slot and 0x8080808080808080uL.toLong() != 0x8080808080808080uL.toLong()) {
                    // Gives 8 for every word before lastIndex, because the inverted negative
                    // difference is non-negative and the shift yields 0; at lastIndex, inv(0) = -1
                    // shifts to 1, giving 7.
                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until count) {
                        // A low byte below 0x80 marks an occupied slot; its index is word * 8 +
                        // position, so word 2, position 3 is slot 19.
                        if (slot and 0xFFL < 0x80L) {
                            val index = (i shl 3) + j
                            if (!elements.contains(keys[index])) {
                                mutableSet.removeElementAt(index)
                            }
                        }
                        slot = slot shr 8
                    }
                    // Only the word at lastIndex yields a count of 7, so this ends the scan there.
                    if (count != 8) break
                }
                if (i == lastIndex) break
                i++
            }
        }

        return mutableSet.size != before
    }

    override val size: Int
        get() = storage.size

    override fun contains(element: Any?): Boolean = storage.contains(element)

    override fun containsAll(elements: Collection<Any?>): Boolean {
        return elements.all { storage.contains(it) }
    }

    override fun isEmpty(): Boolean = storage.isEmpty()

    /**
     * The iterator is built over this view.
     */
    override fun iterator(): MutableIterator<Any?> = ScatterSetIterator(this)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MutableScatterSetView) return false

        if (storage != other.storage) return false

        return true
    }

    override fun hashCode(): Int {
        return storage.hashCode()
    }

    override fun toString(): String {
        return storage.toString()
    }
}
