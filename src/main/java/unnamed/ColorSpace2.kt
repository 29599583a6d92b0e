/*
 * Defines the common base of a color space with three components: the first lies in 0..1 and the
 * other two in -0.5..0.5. The forward path to XYZ multiplies by labToLms, cubes each value and
 * multiplies by lmsToXyz. convertTo runs the inverse path with xyzToLms, cube roots and lmsToLab,
 * then hands the result to ColorMath.createColor. Two instances are equal only when runtime class,
 * id, name and model all match.
 */
package unnamed

public abstract class ColorSpace2(
    public val id: Int,
    public val name: String,
    public val model: Long,
) {

    /**
     * Construction checks that name is non-empty and that id lies in -1..63, and reports any
     * violation through CoroutineGuard.fail; for example id 64 is reported and id -1 passes.
     */
    init {
        if (name.isEmpty()) {
            CoroutineGuard.fail("The name of a color space cannot be null and must contain at least 1 character")
        }
        if (id < -1 || id > 63) {
            CoroutineGuard.fail("The id must be between -1 and 63")
        }
    }

    public open val isWideGamut: Boolean
        get() = false

    /**
     * Component 0 ranges over 0..1 and every other index over -0.5..0.5, the same bounds that
     * toXyzPacked and computeY clamp to.
     */
    public open fun getMinValue(component: Int): Float {
        return if (component == 0) 0.0f else -0.5f
    }

    public open fun getMaxValue(component: Int): Float {
        return if (component == 0) 1.0f else 0.5f
    }

    // Clamps the input, converts it to XYZ and packs the first two components
    public open fun toXyzPacked(
        r: Float,
        g: Float,
        b: Float,
    ): Long {
        val l = r.coerceIn(0.0f, 1.0f)
        val a = g.coerceIn(-0.5f, 0.5f)
        val bb = b.coerceIn(-0.5f, 0.5f)
        val toLms = LabMatrices.labToLms
        // The matrices are read column-major: entries 0, 3 and 6 form the first row, so each LMS
        // value mixes all three clamped inputs.
        val lmsL = toLms[0] * l + toLms[3] * a + toLms[6] * bb
        val lmsM = toLms[1] * l + toLms[4] * a + toLms[7] * bb
        val lmsS = toLms[2] * l + toLms[5] * a + toLms[8] * bb
        // Cubing reverses the cube root that convertTo applies.
        val l3 = lmsL * lmsL * lmsL
        val m3 = lmsM * lmsM * lmsM
        val s3 = lmsS * lmsS * lmsS
        val toXyz = LabMatrices.lmsToXyz
        val x = toXyz[0] * l3 + toXyz[3] * m3 + toXyz[6] * s3
        val y = toXyz[1] * l3 + toXyz[4] * m3 + toXyz[7] * s3
        // x goes into the high 32 bits as raw float bits; y is masked to 32 bits so a negative y
        // does not sign-extend over x, e.g. -0.0f has bits 0x80000000, which would otherwise
        // become 0xFFFFFFFF80000000.
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    }

    // Clamps the input and returns the third XYZ component
    public open fun computeY(
        r: Float,
        g: Float,
        b: Float,
    ): Float {
        val l = r.coerceIn(0.0f, 1.0f)
        val a = g.coerceIn(-0.5f, 0.5f)
        val bb = b.coerceIn(-0.5f, 0.5f)
        val toLms = LabMatrices.labToLms
        val lmsL = toLms[0] * l + toLms[3] * a + toLms[6] * bb
        val lmsM = toLms[1] * l + toLms[4] * a + toLms[7] * bb
        val lmsS = toLms[2] * l + toLms[5] * a + toLms[8] * bb
        val toXyz = LabMatrices.lmsToXyz
        // Repeats the steps of toXyzPacked but uses the third row of lmsToXyz.
        return toXyz[2] * (lmsL * lmsL * lmsL) + toXyz[5] * (lmsM * lmsM * lmsM) + toXyz[8] * (lmsS * lmsS * lmsS)
    }

    /**
     * Takes XYZ values despite the r, g and b names; none are clamped, so a negative LMS value
     * reaches MathUtils.cubeRoot unchanged.
     */
    public open fun convertTo(
        r: Float,
        g: Float,
        b: Float,
        a: Float,
        colorSpace: ColorSpace2,
    ): Long {
        val toLms = LabMatrices.xyzToLms
        val lmsL = toLms[0] * r + toLms[3] * g + toLms[6] * b
        val lmsM = toLms[1] * r + toLms[4] * g + toLms[7] * b
        val lmsS = toLms[2] * r + toLms[5] * g + toLms[8] * b
        val cl = MathUtils.cubeRoot(lmsL)
        val cm = MathUtils.cubeRoot(lmsM)
        val cs = MathUtils.cubeRoot(lmsS)
        val toLab = LabMatrices.lmsToLab
        // Alpha and the target color space pass through unchanged to ColorMath.createColor, which
        // builds the returned Long.
        return ColorMath.createColor(
            toLab[0] * cl + toLab[3] * cm + toLab[6] * cs,
            toLab[1] * cl + toLab[4] * cm + toLab[7] * cs,
            toLab[2] * cl + toLab[5] * cm + toLab[8] * cs,
            a,
            colorSpace
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the same runtime class, so two different subclasses with equal id, name and
        // model are still unequal.
        if (other == null || this::class != other::class) return false
        other as ColorSpace2
        if (this.id != other.id) return false
        if (this.name != other.name) return false
        // Models are compared through Defaults.modelEquals rather than with ==.
        return Defaults.modelEquals(this.model, other.model)
    }

    override fun hashCode(): Int {
        var result = this.name.hashCode()
        result = 31 * result + this.model.hashCode()
        result = 31 * result + this.id
        return result
    }

    /**
     * Marked final, so every subclass prints as "name (id=N, model=...)", with the model rendered
     * by Defaults.modelToString.
     */
    final override fun toString(): String {
        val sb = StringBuilder()
        sb.append(this.name)
        sb.append(" (id=")
        sb.append(this.id)
        sb.append(", model=")
        sb.append(Defaults.modelToString(this.model))
        sb.append(")")
        return sb.toString()
    }
}
