package unnamed

/** An Offset boxed as its packed long: x in the high 32 bits, y in the low, both float bits. */
class PackedPoint(@JvmField val packed: Long) {
    companion object {
        /** True when either coordinate is NaN or infinite. */
        @JvmStatic
        fun isInvalid(packed: Long): Boolean {
            val x = Float.fromBits((packed ushr 32).toInt())
            val y = Float.fromBits(packed.toInt())
            return !x.isFinite() || !y.isFinite()
        }
    }
}
