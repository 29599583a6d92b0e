package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** DocumentOpener.parseAsset in its compiled form: a resumed continuation carries the result; else the call starts with it as completion. */
internal fun DocumentOpener.open(asset: ProcessInput?, onCreate: ((Any?) -> Unit)?, continuation: JsonIterationContinuation): Any? =
    if (continuation.label < 0) resumedValue(continuation.result)
    else (suspend { parseAsset(asset!!, onCreate!!) }).startCoroutineUninterceptedOrReturn(continuation)
