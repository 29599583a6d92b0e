/*
 * Closeable contract for running a suspending block, with an uninterruptible flag, and returning
 * its result.
 */
package unnamed

interface ScopedSuspendRunner : AutoCloseable {
    suspend fun <T> execute(uninterruptible: Boolean, block: suspend (Any?) -> T): T
}
