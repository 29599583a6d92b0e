/*
 * Wraps a suspend factory so that the ByteResource it builds is made on first use and then reused.
 * open, readRange and step each load through loadResource and then delegate to the result. close
 * reaches the inner resource only if it has been made, and source always returns null. The
 * companion entry drives loadResource with an explicit continuation.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow

class LazyResource(
    private val factory: (suspend () -> ByteResource),
) : ByteResource {
    private var resource: ByteResource? = null

    override suspend fun open(): Source {
        return loadResource().open()
    }

    override suspend fun readRange(range: LongRange): ByteArray {
        return loadResource().readRange(range)
    }

    override suspend fun step(): Flow<ByteArray> {
        return loadResource().step()
    }

    override fun close() {
        resource?.close()
    }

    override fun source(): ResourceUrls? = null

    private suspend fun loadResource(): ByteResource {
        // If factory throws, resource stays null and the next call tries the factory again.
        if (resource == null) {
            resource = factory()
        }
        return resource!!
    }

    override fun toString(): String {
        // Shows "..." until the resource has been loaded, for example LazyResource(...).
        return "${this::class.java.simpleName}(${resource?.toString() ?: "..."})"
    }

    companion object {
        /**
         * loadResource as its compiled state machine calls it. Re-entered by its frame (sign bit of
         * label set), the load has ended and its result goes on to the caller.
         */
        @Suppress("UNCHECKED_CAST")
        fun openResource(owner: LazyResource, continuation: Continuation<*>): Any? {
            if (continuation is LazyResourceContinuation && continuation.label and Int.MIN_VALUE != 0) {
                continuation.label -= Int.MIN_VALUE
                return continuation.result.getOrThrow()
            }
            return (suspend { owner.loadResource() }).startCoroutineUninterceptedOrReturn(continuation as Continuation<ByteResource>)
        }
    }
}
