/*
 * Throws IllegalStateException with the caller's message.
 */
package unnamed

object NodeErrors {
    /**
     * Returns Nothing, so a call can stand wherever any value is expected.
     */
    @JvmStatic fun illegalState(message: String): Nothing = throw IllegalStateException(message)
}
