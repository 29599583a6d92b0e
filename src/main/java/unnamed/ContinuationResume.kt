@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** The raw value a compiled continuation kept from its resume (Result.value): a failure is thrown. */
internal fun resumedValue(value: Any?): Any? = Result<Any?>(value).getOrThrow()

/**
 * openDocument in its compiled form: a resumed JsonContinuation holds the opened document; any other
 * continuation is the caller's, which gets the document (or COROUTINE_SUSPENDED).
 */
@Suppress("UNCHECKED_CAST")
fun LibraryRepository.openDocument(file: File?, continuation: Continuation<*>): Any? {
    if (continuation is JsonContinuation && continuation.label < 0) return (continuation.result as Result<Any?>).getOrThrow()
    val call: suspend () -> Any? = { openDocument(file!!) }
    return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}
