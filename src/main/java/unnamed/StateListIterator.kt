/*
 * A read-only iterator over a StateSubList whose cursor is the shared IntRef, holding the index of
 * the last element before the cursor; every mutator throws.
 */
package unnamed

import kotlin.jvm.internal.Ref

class StateListIterator(val index: Ref.IntRef, val list: StateSubList) : MutableListIterator<Any?> {
    override fun add(element: Any?) = throw IllegalStateException("Cannot modify a state list through an iterator")
    override fun hasNext(): Boolean = index.element < list.listSize - 1
    override fun hasPrevious(): Boolean = index.element >= 0
    /**
     * From index -1, next reads element 0 and sets index to 0; previous then reads element 0 and
     * sets it back to -1.
     */
    override fun next(): Any? { val i = index.element + 1; IndexChecks.checkIndex(i, list.listSize); index.element = i; return list.get(i) }
    override fun nextIndex(): Int = index.element + 1
    override fun previous(): Any? { val current = index.element; IndexChecks.checkIndex(current, list.listSize); index.element = current - 1; return list.get(current) }
    override fun previousIndex(): Int = index.element
    override fun remove() = throw IllegalStateException("Cannot modify a state list through an iterator")
    override fun set(element: Any?) = throw IllegalStateException("Cannot modify a state list through an iterator")
}
