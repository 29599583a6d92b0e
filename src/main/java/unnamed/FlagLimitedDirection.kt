/*
 * Wraps another insets provider and passes through only the sides whose bit is set in flags,
 * returning 0 for every other side. Top and bottom use fixed bits. Left and right pick their bit
 * by layout direction, so one flags value can gate different physical sides in Ltr and in other
 * directions.
 */
package unnamed

class FlagLimitedDirection(
    val delegate: InsetsProvider,
    val flags: Int,
) : InsetsProvider {

    override fun getTop(d: DensityScope): Int =
        if (flags and 0x10 != 0) delegate.getTop(d) else 0

    override fun getBottom(d: DensityScope): Int =
        if (flags and 0x20 != 0) delegate.getBottom(d) else 0

    override fun getLeft(d: DensityScope, fi: MeasureScope): Int =
        if (flags and (if (fi == MeasureScope.Ltr) 0x4 else 0x1) != 0) {
            delegate.getLeft(d, fi)
        } else 0

    override fun getRight(d: DensityScope, fi: MeasureScope): Int =
        if (flags and (if (fi == MeasureScope.Ltr) 0x8 else 0x2) != 0) {
            delegate.getRight(d, fi)
        } else 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FlagLimitedDirection) return false

        val dp = other
        if (delegate != dp.delegate) return false
        return flags == dp.flags
    }

    /**
     * Mixes both fields with the usual 31 multiplier, so it stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = delegate.hashCode()
        result = 31 * result + flags.hashCode()
        return result
    }

    override fun toString(): String {
        val limitString = SideFlags.describe(flags)
        return "($delegate only $limitString)"
    }
}
