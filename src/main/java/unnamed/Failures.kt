package unnamed

/** Throw helpers of the shelf helpers' checks; each throws, so callers can end on them. */
object Failures {
    @JvmStatic fun nullPointer(message: String): Nothing = throw NullPointerException(message)
    @JvmStatic fun illegalState(message: String): Nothing = throw IllegalStateException(message)
    @JvmStatic fun illegalArgument(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun illegalStateFor(value: Any?, prefix: String): Nothing = throw IllegalStateException(prefix + value)
    @JvmStatic fun illegalArgumentFor(value: Any?, prefix: String): Nothing = throw IllegalArgumentException(prefix + value)

    /** The message ends in "size: " and gets the size appended. */
    @JvmStatic fun outOfBoundsWithSize(message: String, size: Int): Nothing = throw IndexOutOfBoundsException(message + size)
}
