package unnamed

object IndexMessages {
    /** prefix + first + separator + second, e.g. "index: 4, size: 3". */
    @JvmStatic fun pairMessage(prefix: String, first: Int, second: Int, separator: String): String = prefix + first + separator + second
}
