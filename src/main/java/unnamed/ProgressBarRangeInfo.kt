/*
 * Holds a progress value together with its float range, and rejects NaN at construction through
 * CoroutineGuard.fail. equals compares current and range. hashCode and toString include a fixed
 * step count of 0.
 */
package unnamed

import kotlin.ranges.ClosedFloatingPointRange

class ProgressBarRangeInfo(
    val current: Float,
    val range: ClosedFloatingPointRange<Float>
) {
    /**
     * A NaN current would make equal-looking instances unequal, since NaN != NaN in the float
     * comparison in equals.
     */
    init {
        if (current.isNaN()) {
            CoroutineGuard.fail("current must not be NaN")
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressBarRangeInfo) return false
        if (current != other.current) return false
        if (range != other.range) return false
        return true
    }

    override fun hashCode(): Int {
        var result = current.hashCode()
        result = 31 * result + range.hashCode()
        result = 31 * result + 0
        return result
    }

    override fun toString(): String {
        return "ProgressBarRangeInfo(current=$current, range=$range, steps=0)"
    }

    companion object {
        val ZERO = ProgressBarRangeInfo(0f, 0f..0f)
    }
}
