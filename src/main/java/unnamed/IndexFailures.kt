/*
 * Throws IndexOutOfBoundsException with the caller's message; the Nothing return type lets callers
 * use it as an expression with no return after it.
 */
package unnamed

object IndexFailures {
    @JvmStatic fun throwOutOfBounds(message: String): Nothing = throw IndexOutOfBoundsException(message)
}
