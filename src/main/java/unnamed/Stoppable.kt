/*
 * A single stop operation, with no arguments and no result.
 */
package unnamed

interface Stoppable {
    fun stop()
}
