/*
 * Lets a saved continuation re-enter HttpRangeSource's step and fetchHeadResponse suspend calls,
 * yielding either their result or COROUTINE_SUSPENDED.
 */
package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// HttpRangeSource's suspend calls in their compiled form, re-entered by their continuations.

internal fun HttpRangeSource.step(continuation: DelegatingContinuation2): Any? =
    if (continuation.stateBits < 0) resumedValue(continuation.pendingValue)
    else (suspend { step() }).startCoroutineUninterceptedOrReturn(continuation)

/**
 * A negative label means the call has already run, so its stored result is returned instead of
 * starting the call again.
 */
internal fun HttpRangeSource.fetchHeadResponse(continuation: OwnerContinuation): Any? =
    if (continuation.label < 0) resumedValue(continuation.result)
    else (suspend { fetchHeadResponse() }).startCoroutineUninterceptedOrReturn(continuation)
