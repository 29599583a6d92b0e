/*
 * A throwing helper typed Nothing, so the code after a call is unreachable.
 */
package unnamed

object ArgumentErrors {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
