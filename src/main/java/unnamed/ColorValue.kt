package unnamed

/** The boxed form of Compose's packed-long value classes (Color, Offset, Velocity) as the shrunk code shares it. */
class ColorValue(@JvmField val packedValue: Long) {
    override fun equals(other: Any?): Boolean = other is ColorValue && other.packedValue == packedValue

    override fun hashCode(): Int = packedValue.hashCode()

    override fun toString(): String = "ColorValue(packedValue=$packedValue)"

    companion object {
        /** Id of sRGB, the colour space a packed Color holds in its low six bits by default. */
        @JvmField val defaultSpace: Int = 0
    }
}
