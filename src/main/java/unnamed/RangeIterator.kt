/*
 * Captures the table's version and a start position, yet hasNext and next throw
 * NullPointerException on every call.
 */
package unnamed

import unnamed.GroupSourceInfo as GroupInfo

class RangeIterator(private val list: VersionedTable, private val start: Int, end: GroupInfo?, private val path: CommonUtils) : Iterator<Any?> {
    private var cursor: Int = 0
    private val expectedCount: Int = list.version

    override fun hasNext(): Boolean {
        throw NullPointerException()
    }

    override fun next(): Any? {
        throw NullPointerException()
    }
}
