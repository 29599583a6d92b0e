package unnamed

object IntChecks {
    /** a + b, throwing ArithmeticException when the sum overflows an Int. */
    @JvmStatic fun checkedAdd(a: Int, b: Int): Int = Math.addExact(a, b)

    /** A count or index argument: it may not be negative. */
    @JvmStatic fun check(value: Int) = require(value >= 0) { "Negative value: $value" }
}
