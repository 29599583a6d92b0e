/*
 * fail always throws IllegalStateException with the message "Unreachable", so it never returns.
 */
package unnamed

object Unreachable {
    fun fail(): Nothing = throw IllegalStateException("Unreachable")
}
