package unnamed

// Packed Offset arithmetic: x in the high 32 bits, y in the low 32 bits, both as float bits.
// Java callers name it Timestamp, Kotlin callers also OffsetMath.
object Timestamp {
    private fun pack(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

    private fun x(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    private fun y(packed: Long): Float = Float.fromBits((packed and 0xFFFFFFFFL).toInt())

    @JvmStatic
    fun times(packed: Long, factor: Float): Long = pack(x(packed) * factor, y(packed) * factor)

    @JvmStatic
    fun plus(packed: Long, other: Long): Long = pack(x(packed) + x(other), y(packed) + y(other))

    @JvmStatic
    fun minus(packed: Long, other: Long): Long = pack(x(packed) - x(other), y(packed) - y(other))

    @JvmStatic
    fun div(packed: Long, operand: Float): Long = pack(x(packed) / operand, y(packed) / operand)

    /** The offset's length from the origin. */
    @JvmStatic
    fun getDistance(packed: Long): Float = Math.sqrt((x(packed) * x(packed) + y(packed) * y(packed)).toDouble()).toFloat()

    fun scale(packed: Long, factor: Float): Long = times(packed, factor)

    /** Mask bit 1 keeps x and sets y to [value]; otherwise y is kept and x is set to [value]. */
    fun copy(packed: Long, value: Float, mask: Int): Long =
        if ((mask and 1) != 0) pack(x(packed), value) else pack(value, y(packed))

    /** Rounds to a packed IntOffset (x in the high 32 bits, y in the low 32 bits). */
    fun round(packed: Long): Long =
        (Math.round(x(packed)).toLong() shl 32) or (Math.round(y(packed)).toLong() and 0xFFFFFFFFL)
}

typealias OffsetMath = Timestamp

val TimedFlag.reversed: Boolean get() = enabled
