package unnamed

/** Throw helpers kept out of line by their callers. */
object CoroutineGuard {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)

    @JvmStatic
    fun error(message: String): Nothing = throw IllegalStateException(message)
}
