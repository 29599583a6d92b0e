package unnamed

/** A transfer function of a colour space, on doubles. */
fun interface DoubleConverter {
    fun convert(x: Double): Double
}

/** A colour space's transfer functions (forward: linear to encoded) and the range their values are clamped to. */
class RangeSpec(
    @JvmField val forward: DoubleConverter,
    @JvmField val inverse: DoubleConverter,
    @JvmField val min: Double,
    @JvmField val max: Double,
)
