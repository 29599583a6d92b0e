package unnamed

/** Throw helpers kept out of line by their callers. */
object ErrorReporter {
    @JvmStatic
    fun illegalState(message: String): Nothing = throw IllegalStateException(message)

    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun report(message: String): Nothing = throw IllegalStateException(message)
}
