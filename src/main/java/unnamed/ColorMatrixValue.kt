package unnamed

/** A 4x5 colour matrix (Compose's ColorMatrix values, row-major) passed around as one value. */
class ColorMatrixValue(@JvmField val values: FloatArray) {
    companion object {
        @JvmStatic fun of(values: FloatArray): ColorMatrixValue = ColorMatrixValue(values)
    }
}
