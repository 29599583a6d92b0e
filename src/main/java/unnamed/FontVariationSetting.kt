/*
 * Holds an integer value for the fixed weight axis and exposes it as a float; equality and hashing
 * depend only on that value.
 */
package unnamed

class FontVariationSetting(
    @JvmField val value: Int
) {
    fun getAxisName(): String = "wght"

    fun getValue(): Float = value.toFloat()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontVariationSetting) return false
        if ("wght" != "wght") return false
        return value == other.value
    }

    /**
     * For value 400 this gives the hash of "wght" times 31, plus 400.
     */
    override fun hashCode(): Int = "wght".hashCode() * 31 + value

    override fun toString(): String = "FontVariation.Setting(axisName='wght', value=$value)"
}
