/*
 * Declares one suspending operation that yields a result of any type, possibly null.
 */
package unnamed

interface SuspendProducer {
    suspend fun execute(): Any?
}
