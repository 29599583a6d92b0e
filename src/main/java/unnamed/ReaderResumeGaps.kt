@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import org.readium.r2.navigator.R2BasicWebView

/**
 * captureWindow in its compiled form: a resumed BitmapContinuation holds the bitmap PixelCopy filled
 * and resumes with whether the copy succeeded; any other continuation is the caller's.
 */
@Suppress("UNCHECKED_CAST")
fun PageCurlView.captureWindow(continuation: Continuation<*>): Any? {
    if (continuation is BitmapContinuation && continuation.label < 0) {
        val copied = (continuation.result as Result<Any?>).getOrThrow()
        val bitmap = continuation.bitmap
        if (copied == true) return bitmap
        bitmap?.recycle()
        return null
    }
    val call: suspend () -> Any? = { captureWindow() }
    return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}

/** A resource read through a source, by range or as a stream of chunks (what LazyResource opens lazily). */
interface ByteResource {
    suspend fun open(): Source

    suspend fun readRange(range: LongRange): ByteArray

    suspend fun step(): kotlinx.coroutines.flow.Flow<ByteArray>

    fun close()

    fun source(): ResourceUrls?
}
