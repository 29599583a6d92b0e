package unnamed

import kotlin.ranges.coerceIn

/**
 * Clamps a value to the spec's bounds around one of its converters.
 *
 * Mode 0 clamps the input and then applies the forward converter; any other mode
 * applies the inverse converter and then clamps the result.
 *
 * @param spec The [RangeSpec] providing bounds and converters.
 * @param mode 0 for the forward converter, anything else for the inverse one.
 */
class RangeClampLambda(
    val spec: RangeSpec,
    val mode: Byte,
) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        // Any non-Number argument throws ClassCastException.
        val raw = (v as Number).toDouble()
        return when (mode.toInt()) {
            // Mode 0 clamps before converting, so the converter only sees values within min..max;
            // e.g. min 0, max 1, input 1.5 converts 1.0.
            0 -> spec.forward.convert(raw.coerceIn(spec.min, spec.max))
            else -> spec.inverse.convert(raw).coerceIn(spec.min, spec.max)
        }
    }
}
