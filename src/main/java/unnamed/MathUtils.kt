package unnamed

object MathUtils {
    /** The tick position (a fraction of minPx..maxPx) nearest to [current]; [current] itself when there are no ticks. */
    @JvmStatic fun snapToTicks(current: Float, tickFractions: FloatArray, minPx: Float, maxPx: Float): Float =
        tickFractions.minByOrNull { kotlin.math.abs(minPx + (maxPx - minPx) * it - current) }?.let { minPx + (maxPx - minPx) * it } ?: current

    @JvmStatic fun cubeRoot(x: Float): Float = Math.cbrt(x.toDouble()).toFloat()
}
