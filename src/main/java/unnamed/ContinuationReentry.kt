package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The compiled form of a suspend call: a continuation re-enters its callee with itself. A resumed
 * one (sign bit of its label set) carries the callee's result; a fresh one starts the call with
 * itself as completion, so the result resumes it.
 */
internal fun reenter(label: Int, result: Result<Any?>?, continuation: Continuation<Any?>, call: suspend () -> Any?): Any? =
    if (label < 0) result?.getOrThrow() else call.startCoroutineUninterceptedOrReturn(continuation)

internal fun DensityGate.checkStopped(continuation: StateContinuation3): Any? =
    reenter(continuation.flag, continuation.result, continuation) { checkStopped() }

internal fun CachedOffset.accumulate(delta: Float, continuation: DelegatingContinuation): Any? =
    reenter(continuation.label, continuation.result, continuation) { accumulate(delta) }
