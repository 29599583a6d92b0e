package unnamed

object SizeEquality {
    /** Packed sizes are equal when their bits are. */
    @JvmStatic
    fun equal(a: Long, b: Long): Boolean = a == b
}
