package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Applies [transform] to the low 32 bits of a packed [RangeKey]. Modes 0 and 1 keep the high
 * half and return a [RangeKey]; every other mode returns a [ColorWrapper] holding only the
 * transformed low half.
 */
class PackedIntMapLambda(@JvmField val transform: (Int) -> Number, @JvmField val mode: Byte) :
    Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(packedInt: Any?): Any? =
        when (mode.toInt()) {
            0, 1 -> {
                // The low 32 bits go to transform and the high 32 bits are kept, e.g.
                // 0x0000_0005_0000_0003 with transform(3) = 7 gives 0x0000_0005_0000_0007.
                val packedLower = (packedInt as RangeKey).packedValue
                RangeKey(
                    (transform((packedLower and 0xffffffffL).toInt()).toInt().toLong() and 0xffffffffL) or
                        ((packedLower shr 32).toInt().toLong() shl 32),
                )
            }

            else -> {
                // The high half is dropped here; only the transformed low 32 bits are wrapped.
                val packedLower = (packedInt as RangeKey).packedValue
                ColorWrapper(
                    transform((packedLower and 0xffffffffL).toInt()).toInt().toLong() and 0xffffffffL,
                )
            }
        }
}
