/*
 * Holds a fixed-point number as an unscaled Int a with c fractional digits; comparisons and
 * equality first rescale both sides to the larger digit count.
 */
package unnamed

class DecimalFraction(val a: Int, val c: Int) : Comparable<DecimalFraction> {

    init {
        if (c < 0) throw java.lang.IllegalArgumentException("Digits must be non-negative, but was $c")
    }

    // Value rescaled to the given number of fractional digits
    fun a(digits: Int): Int {
        val l = a
        val r = c
        if (digits == r) return l
        if (digits > r) return PowersOfTen.table[digits - r] * l
        // Dropping digits truncates toward zero, e.g. 1234 at two digits becomes 123 at one.
        return l / PowersOfTen.table[r - digits]
    }

    override operator fun compareTo(other: DecimalFraction): Int {
        val maxDigits = kotlin.comparisons.maxOf<Int>(this.c, other.c)
        val lhs = a(maxDigits)
        val rhs = other.a(maxDigits)
        return lhs.compareTo(rhs)
    }

    override operator fun equals(other: Any?): Boolean {
        if (other !is DecimalFraction) return false
        val maxDigits = kotlin.comparisons.maxOf<Int>(this.c, other.c)
        return a(maxDigits).compareTo(other.a(maxDigits)) == 0
    }

    override fun hashCode(): Int {
        // Throws on every call, so instances cannot be hash keys.
        throw kotlin.UnsupportedOperationException("DecimalFraction is not supposed to be used as a hash key")
    }

    override fun toString(): String {
        val multiplier = PowersOfTen.table[c]
        val sign = if (a < 0) "-" else ""
        val magnitude = kotlin.math.abs(a.toLong())
        val w = (magnitude / multiplier).toString()
        // Adding the multiplier and then dropping the leading 1 zero-pads the remainder: 5 with
        // multiplier 100 gives 105, then 05.
        val f = (magnitude % multiplier + multiplier).toString().removePrefix("1")
        return "$sign$w.$f"
    }

}
