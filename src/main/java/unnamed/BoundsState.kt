package unnamed

/**
 * Compares a child's start and end with the parent's: flags holds, in four 3-bit fields (child start
 * vs parent start, child start vs parent end, child end vs parent start, child end vs parent end),
 * the outcomes accepted (1 greater, 2 equal, 4 less). A field left 0 is not checked.
 */
class BoundsState {
    @JvmField var flags: Int = 0
    @JvmField var parentStart: Int = 0
    @JvmField var parentEnd: Int = 0
    @JvmField var childStart: Int = 0
    @JvmField var childEnd: Int = 0

    private fun compare(x: Int, y: Int): Int = if (x > y) 1 else if (x == y) 2 else 4

    private fun accepts(shift: Int, x: Int, y: Int): Boolean =
        (flags and (7 shl shift)) == 0 || (flags and (compare(x, y) shl shift)) != 0

    fun matches(): Boolean =
        accepts(0, childStart, parentStart) && accepts(4, childStart, parentEnd) &&
            accepts(8, childEnd, parentStart) && accepts(12, childEnd, parentEnd)
}
