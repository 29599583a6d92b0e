package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.Buffer

/** Reads a response body whole into a buffer, off the main thread; the body is closed after. */
object BufferReader {
    suspend fun read(body: SourceResponseBody): Buffer = withContext(Dispatchers.IO) {
        body.use { Buffer().apply { writeAll(it.source) } }
    }

    /**
     * read in its compiled form: a resumed BufferReadContinuation holds the buffer; any other
     * continuation is the caller's, which gets the buffer (or COROUTINE_SUSPENDED).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    internal fun read(body: SourceResponseBody?, continuation: Continuation<*>): Any? {
        if (continuation is BufferReadContinuation && continuation.label < 0) return continuation.result.getOrThrow()
        val call: suspend () -> Any? = { read(body!!) }
        return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
    }
}
