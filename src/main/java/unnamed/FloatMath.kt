package unnamed

/** A boxed packed Velocity (x in the high half), with its component-wise sums. */
class FloatMath(@JvmField val packedValue: Long) {
    companion object {
        @JvmStatic fun plus(a: Long, b: Long): Long = ColorValue.plus(a, b)

        @JvmStatic fun minus(a: Long, b: Long): Long = ColorValue.minus(a, b)
    }
}
