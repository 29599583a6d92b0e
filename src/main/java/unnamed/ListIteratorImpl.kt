/*
 * Implements a mutable list iterator over a StateList, where index is the position just passed, so
 * the cursor sits between index and index + 1. Each operation first compares the list's
 * modification count with the one this iterator last recorded, and reports concurrent modification
 * on a mismatch. lastReturned marks the element that set and remove act on, and it is -1 after add
 * or remove.
 */
package unnamed

internal class ListIteratorImpl : MutableListIterator<Any?> {
    private var index: Int; private var lastReturned: Int; private var expectedModCount: Int; private val list: StateList<Any?>
    constructor(list: StateList<Any?>, startIndex: Int) {
        this.list = list
        // Starting at 2 gives index 1, so next() returns element 2 and previous() returns element
        // 1.
        this.index = startIndex - 1
        this.lastReturned = -1
        this.expectedModCount = StateListSupport.modificationCount(list)
    }

    private fun checkForComodification() {
        if (StateListSupport.modificationCount(list) != expectedModCount) Dispatch.concurrentModification()
    }

    override fun add(element: Any?) {
        checkForComodification()
        list.add(index + 1, element)
        lastReturned = -1
        index += 1
        // Refreshing the count here lets the iterator's own insertion pass the later checks.
        expectedModCount = StateListSupport.modificationCount(list)
    }

    override fun hasNext(): Boolean = (index < list.size - 1)

    override fun hasPrevious(): Boolean = (index >= 0)

    override fun next(): Any? {
        checkForComodification()
        lastReturned = index + 1
        // On a list of size 3 with index 2, lastReturned becomes 3 and fails this check.
        StateListSupport.checkIndex(lastReturned, list.size)
        val element = list[lastReturned]
        index = lastReturned
        return element
    }

    override fun nextIndex(): Int = (index + 1)

    override fun previous(): Any? {
        checkForComodification()
        StateListSupport.checkIndex(index, list.size)
        lastReturned = index
        val element = list[lastReturned]
        index -= 1
        return element
    }

    override fun previousIndex(): Int = index

    override fun remove() {
        checkForComodification()
        list.removeAt(lastReturned)
        // Placing the cursor just before the removed position keeps it before the element that followed the removed one.
        index = lastReturned - 1
        lastReturned = -1
        expectedModCount = StateListSupport.modificationCount(list)
    }

    override fun set(element: Any?) {
        checkForComodification()
        // set is rejected while lastReturned is -1, which is the state after construction, add or
        // remove.
        if (lastReturned >= 0) {
            list[lastReturned] = element
            expectedModCount = StateListSupport.modificationCount(list)
        } else error("Cannot call set before the first call to next() or previous() or immediately after a call to add() or remove()")
    }
}
