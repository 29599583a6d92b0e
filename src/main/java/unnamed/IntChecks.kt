package unnamed

object IntChecks {
    /** a + b, throwing ArithmeticException when the sum overflows an Int. */
    @JvmStatic fun checkedAdd(a: Int, b: Int): Int = Math.addExact(a, b)
}
