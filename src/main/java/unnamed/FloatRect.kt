package unnamed

/** A rectangle in float pixels; [translate] takes an offset packed as two float bits. */
data class FloatRect(
    @JvmField val left: Float,
    @JvmField val top: Float,
    @JvmField val right: Float,
    @JvmField val bottom: Float,
) {
    fun translate(offset: Long): FloatRect {
        val dx = Float.fromBits((offset shr 32).toInt())
        val dy = Float.fromBits(offset.toInt())
        return FloatRect(left + dx, top + dy, right + dx, bottom + dy)
    }
}
