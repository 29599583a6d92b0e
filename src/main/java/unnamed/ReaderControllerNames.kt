package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * awaitPending (the controller's one suspend function) in its compiled form: a resumed
 * ReaderControllerContinuation has already waited; any other continuation is the caller's.
 */
@Suppress("UNCHECKED_CAST")
fun ReaderController.execute(continuation: Continuation<*>): Any? {
    if (continuation is ReaderControllerContinuation && continuation.label < 0) return resumedValue(continuation.resultValue)
    val call: suspend () -> Any? = { awaitPending() }
    return call.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}
