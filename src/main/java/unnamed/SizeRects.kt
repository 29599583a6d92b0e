package unnamed

/** A packed IntSize as a packed float Size ([O]), and the rect of a packed offset and size ([d]). */
object SizeRects {
    fun O(size: Long): Long {
        val w = (size ushr 32).toInt().toFloat()
        val h = size.toInt().toFloat()
        return (w.toRawBits().toLong() shl 32) or (h.toRawBits().toLong() and 0xFFFFFFFFL)
    }

    fun d(offset: Long, size: Long): FloatRect {
        val x = Float.fromBits((offset ushr 32).toInt())
        val y = Float.fromBits(offset.toInt())
        return FloatRect(x, y, x + Float.fromBits((size ushr 32).toInt()), y + Float.fromBits(size.toInt()))
    }
}
