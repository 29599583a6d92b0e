/*
 * Throws IllegalArgumentException with the message; returns Nothing, so callers never continue.
 */
package unnamed

object TextRangeErrors {
    @JvmStatic fun invalidRange(message: String): Nothing = throw IllegalArgumentException(message)
}
