/*
 * Walks a scatter set's full slots in index order. It finds the next full slot ahead of time and
 * remembers the slot it last returned, so that remove clears exactly that slot.
 */
package unnamed

/** Walks the full slots of a [MutableScatterSetView]'s set; [remove] drops the last element returned. */
internal class ScatterSetIterator(private val view: MutableScatterSetView) : MutableIterator<Any?> {
    private var current = -1
    /**
     * Found at construction, so hasNext is correct before the first next() call.
     */
    private var next = advance(0)

    private fun advance(from: Int): Int {
        val set = view.mutableSet
        var i = from
        while (i < set.elements.size) {
            // Each long packs eight control bytes: i shr 3 picks the word and (i and 7) shl 3 the
            // byte's bit offset. For example, slot 10 reads bits 16–23 of word 1, and a byte below
            // 0x80 marks a full slot.
            if (((set.metadata[i shr 3] shr ((i and 0x7) shl 3)) and 0xFF) < 0x80) return i
            i++
        }
        return -1
    }

    override fun hasNext(): Boolean = next >= 0

    override fun next(): Any? {
        if (next < 0) throw NoSuchElementException()
        current = next
        next = advance(current + 1)
        return view.mutableSet.elements[current]
    }

    override fun remove() {
        check(current >= 0) { "next() was not called" }
        view.mutableSet.removeElementAt(current)
        // Resetting makes a second remove without a new next() fail the check.
        current = -1
    }
}
