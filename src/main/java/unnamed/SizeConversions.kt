package unnamed

object SizeConversions {
    /** Packed IntSize (ints) to packed Size (float bits), width in the high 32 bits. */
    @JvmStatic
    fun intSizeToSize(intSize: Long): Long {
        val width = (intSize shr 32).toInt().toFloat()
        val height = intSize.toInt().toFloat()
        return (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
    }
}
