/*
 * Throws IllegalStateException with the given message; returning Nothing means it never returns
 * normally.
 */
package unnamed

object UfCustomPrefs {
    @JvmStatic fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)
}
