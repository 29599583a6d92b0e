package unnamed

/** Compose's Velocity on its packed long (x in the high 32 bits, y in the low 32 bits, as float bits). */
object VelocityMath {
    @JvmStatic
    fun x(velocity: Long): Float = Float.fromBits((velocity shr 32).toInt())

    @JvmStatic
    fun y(velocity: Long): Float = Float.fromBits((velocity and 0xffffffffL).toInt())

    /** Velocity * factor: both components scaled. */
    @JvmStatic
    fun scale(velocity: Long, factor: Float): Long =
        ((x(velocity) * factor).toRawBits().toLong() shl 32) or
            ((y(velocity) * factor).toRawBits().toLong() and 0xffffffffL)
}
