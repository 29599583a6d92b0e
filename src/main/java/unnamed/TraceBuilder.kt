package unnamed

object TraceBuilder {
    /**
     * One frame per open group, innermost first: (group index, offset in it). Only the innermost
     * frame knows the offset; parent is current's parent, from which the walk goes up to the root.
     */
    fun build(cursor: GroupCursor, offset: Int?, current: Int, parent: Int): List<Pair<Int, Int?>> {
        val frames = arrayListOf<Pair<Int, Int?>>(current to offset)
        var group = parent
        while (group >= 0) {
            frames.add(group to null)
            group = cursor.lookup(group, cursor.data)
        }
        return frames
    }
}
