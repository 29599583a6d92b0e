package unnamed

/** A boxed integer size, width in the high 32 bits and height in the low 32 (Compose's IntSize). */
data class RangeKey(@JvmField val packedValue: Long)

/** A boxed integer offset, x in the high 32 bits and y in the low 32 (Compose's IntOffset). */
data class ColorWrapper(@JvmField val packedValue: Long)
