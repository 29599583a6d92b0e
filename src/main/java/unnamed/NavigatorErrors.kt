/*
 * Throws IllegalArgumentException with the caller's message.
 */
package unnamed

object NavigatorErrors {
    /**
     * Returns Nothing, so a call can stand wherever any value is expected.
     */
    @JvmStatic fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
