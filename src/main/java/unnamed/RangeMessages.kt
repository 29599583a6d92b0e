package unnamed

object RangeMessages {
    /** "fromIndex: 1, toIndex: 5, size: " — the caller appends the last value. */
    @JvmStatic fun tripleMessage(prefix: String, first: Int, second: Int, separator: String, suffix: String): String =
        prefix + first + separator + second + suffix
}
