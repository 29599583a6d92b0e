package unnamed

internal object TreeUtils {

    /**
     * Walks from [group] up through its parent groups and adds an entry for each group to the
     * result, passing along the data of the group below it. [dataIndex] is the data passed for
     * [group] itself; when null it is computed from the table.
     */
    fun SlotTableReader.collectAll(
        dataIndex: Int?,
        group: Int,
        parentGroup: Int?
    ): List<Any?> {
        // An empty table, or one where w is set, yields no entries.
        if (w || o() == 0) return emptyList()
        val builder: GroupTraceBuilder = ta4(this)
        var data: Any? = dataIndex

        // Without an explicit parent, a non-negative v is used as the parent; a negative v means
        // it is looked up from the group table.
        var parent = parentGroup ?: run {
            val pending = v
            if (pending < 0) D(group, b) else pending
        }
        if (dataIndex == null) {
            // Data is derived from i relative to the group's start, plus an optional offset
            // recorded for the group.
            val start = this.i - M(q(group), b)
            val offset = (this.s?.b(group) as GroupSourceInformation?)?.b ?: 0
            data = start + offset
        }

        var currentGroup = group
        var key: Int
        // Each group takes five ints in b; if the group's address lies outside b, the walk begins
        // at the parent instead.
        if (q(currentGroup) * 5 < b.size) {
            key = r(currentGroup)
        } else {
            val next = if (parent >= 0) D(parent, b) else parent
            key = r(parent)
            currentGroup = parent
            parent = next
        }
        while (currentGroup >= 0) {
            val address = q(currentGroup)
            // A flag bit in the group's second field selects s(currentGroup) over the default qn0.a
            val objectKey = if ((b[address * 5 + 1] and 0x20000000) != 0) s(currentGroup) else Composer.Empty
            builder.c(key, objectKey, N(currentGroup), data)
            // Each parent receives b() of the group below it as its data.
            data = b(currentGroup)
            if (parent >= 0) {
                val next = D(parent, b)
                key = r(parent)
                currentGroup = parent
                parent = next
            } else {
                currentGroup = parent
            }
        }
        return builder.a
    }

    /**
     * Searches the groups from [from] until [until], descending into child groups, for a group
     * with key 206 and object key [ReferenceGroup.objectKey] whose first slot holds [marker]. Returns its index, or
     * null when there is none.
     */
    fun SlotTableWriter.findMarker(marker: Any, from: Int, until: Int): Int? {
        var currentIndex = from
        val groups = b
        while (currentIndex < until) {
            fun checkForMarker(): Int? {
                // The fourth field of a group's five ints is its size, so end is the index just
                // past the group and its children.
                val end = groups[currentIndex * 5 + 3] + currentIndex
                if (
                    j(currentIndex) &&
                    i(currentIndex) == 206 &&
                    p(currentIndex, groups) == ReferenceGroup.objectKey &&
                    ((h(currentIndex, 0) as? CompositionContextHolder)?.a as? CompositionContextImpl)?.a == marker
                ) {
                    return currentIndex
                } else if (d(currentIndex)) {
                    val childResult = findMarker(marker, currentIndex + 1, end)
                    if (childResult != null) return childResult
                }
                // Groups that do not match are skipped as a whole, including any children already
                // searched.
                currentIndex = end
                return null
            }

            val result = checkForMarker()
            if (result != null) return result
        }
        return null
    }

    /**
     * Walks from [group] up through its parent groups and adds an entry for each group; each
     * parent gets the anchor of the group below it as its data, [group] itself gets [dataIndex].
     */
    fun SlotTableWriter.collectPath(group: Int, dataIndex: Int?): ArrayList<*> {
        var data: Any? = dataIndex
        val builder: GroupTraceBuilder = ta4(this)
        var parent = q(group)
        var anchor = a(group)
        var currentGroup = group

        while (currentGroup >= 0) {
            val objectKey = if (k(currentGroup)) p(currentGroup, b) else Composer.Empty
            builder.c(i(currentGroup), objectKey, a.Y(currentGroup), data)

            if (parent >= 0) {
                val parentAnchor = a(parent)
                val grandParent = q(parent)
                // The parent's data is the anchor of the child just visited, so the value is kept
                // before anchor moves up.
                val previousAnchor = anchor
                anchor = parentAnchor
                currentGroup = parent
                parent = grandParent
                data = previousAnchor
            } else {
                currentGroup = parent
                // The top group reuses its own anchor as data, since it has no parent to take it
                // from.
                data = anchor
            }
        }
        return builder.a
    }
}
