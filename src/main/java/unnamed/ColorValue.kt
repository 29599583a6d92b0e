package unnamed

/** The boxed form of Compose's packed-long value classes (Color, Offset, Velocity) as the shrunk code shares it. */
class ColorValue(@JvmField val packedValue: Long) {
    @JvmField val value: Long = packedValue

    val packed: Long get() = packedValue

    override fun equals(other: Any?): Boolean = other is ColorValue && other.packedValue == packedValue

    override fun hashCode(): Int = packedValue.hashCode()

    override fun toString(): String = "ColorValue(packedValue=$packedValue)"

    companion object {
        /** Id of sRGB, the colour space a packed Color holds in its low six bits by default. */
        @JvmField val defaultSpace: Int = 0

        /** Offset.Zero / Velocity.Zero: two 0f floats. */
        @JvmField val zero: Long = 0L

        @JvmField val Transparent: Long = ColorValue3.Transparent

        @JvmStatic
        fun withAlpha(color: Long, alpha: Float): Long = ColorValue3.withAlpha(color, alpha)

        /** Component-wise sum of two packed (x high, y low) float pairs, as Offset.plus. */
        @JvmStatic
        fun plus(a: Long, b: Long): Long = pack(x(a) + x(b), y(a) + y(b))

        @JvmStatic
        fun minus(a: Long, b: Long): Long = pack(x(a) - x(b), y(a) - y(b))

        /** The fold step callers reduce offsets with: their sum. */
        @JvmStatic
        fun combine(a: Long, b: Long): Long = plus(a, b)

        private fun x(p: Long): Float = Float.fromBits((p shr 32).toInt())

        private fun y(p: Long): Float = Float.fromBits((p and 0xffffffffL).toInt())

        private fun pack(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    }
}
