package unnamed

object ErrorHelpers {
    /** Throws IllegalArgumentException with the message prefix + value + suffix. */
    @JvmStatic
    fun illegalArgument(value: Any?, suffix: String, prefix: String): Nothing =
        throw IllegalArgumentException(prefix + value + suffix)
}
