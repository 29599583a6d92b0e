package unnamed

/** 10^0 to 10^9, the scales of a fraction of a second. */
object PowersOfTen {
    @JvmField
    val table = intArrayOf(1, 10, 100, 1_000, 10_000, 100_000, 1_000_000, 10_000_000, 100_000_000, 1_000_000_000)
}
