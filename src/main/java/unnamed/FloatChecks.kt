package unnamed

import kotlin.math.abs

object FloatChecks {
    // Under half a pixel a scroll delta is too small to move anything.
    @JvmStatic
    fun isNegligible(value: Float): Boolean = abs(value) < 0.5f
}
