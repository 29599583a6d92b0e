/*
 * Throws IllegalArgumentException with the given message; never returns normally.
 */
package unnamed

/** Failed argument checks. */
object Requirements {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
