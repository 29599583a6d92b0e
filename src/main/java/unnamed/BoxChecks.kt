/*
 * Throws IllegalArgumentException carrying the message whenever the given condition fails.
 */
package unnamed

object BoxChecks {
    fun require(message: String, ok: Boolean) {
        if (!ok) throw IllegalArgumentException(message)
    }
}
