/*
 * Walks vectorCmp in both directions and edits it in place under either cursor convention; in both
 * modes the first next() returns vectorCmp[index].
 */
package unnamed

// Iterator over vectorCmp from index; in mode 0 the cursor holds the index of the last returned element, otherwise the index of the next one.
fun ReversibleListIterator(vectorCmp: MutableList<Any?>, index: Int, b: Byte) = object : MutableListIterator<Any?> {
    // For index 2, mode 0 starts at 1 and next() pre-increments to 2, while mode 1 starts at 2 and
    // post-increments.
    private var cursor = if (b.toInt() == 1) index else index - 1

    override fun hasNext(): Boolean {
        return if (b.toInt() == 0) cursor < vectorCmp.size - 1 else cursor < vectorCmp.size
    }

    override fun next(): Any? {
        return if (b.toInt() == 0) vectorCmp[++cursor] else vectorCmp[cursor++]
    }

    override fun hasPrevious(): Boolean {
        return if (b.toInt() == 0) cursor >= 0 else cursor > 0
    }

    override fun previous(): Any? {
        return if (b.toInt() == 0) vectorCmp[cursor--] else vectorCmp[--cursor]
    }

    override fun nextIndex(): Int {
        return if (b.toInt() == 0) cursor + 1 else cursor
    }

    override fun previousIndex(): Int {
        return if (b.toInt() == 0) cursor else cursor - 1
    }

    override fun add(element: Any?) {
        if (b.toInt() == 0) {
            // Inserts after the last returned element and moves the cursor onto it, so the
            // following next() does not return the new element.
            vectorCmp.add(++cursor, element)
        } else {
            vectorCmp.add(cursor, element)
            cursor++
        }
    }

    override fun set(element: Any?) {
        vectorCmp[if (b.toInt() == 0) cursor else cursor - 1] = element
    }

    override fun remove() {
        if (b.toInt() == 0) {
            // Removal shifts later elements left, so stepping back keeps next() on the element
            // that followed the removed one.
            vectorCmp.removeAt(cursor)
            cursor--
        } else {
            vectorCmp.removeAt(--cursor)
        }
    }
}
