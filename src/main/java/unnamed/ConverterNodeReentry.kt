package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** ConverterNode.convert in its compiled form: a resumed continuation carries the result; else the call starts with it as completion. */
internal fun <A, B> ConverterNode.convert(format: ExportFormat?, source: ActionRunner?, continuation: IteratorSuspendContinuation): Any? =
    if (continuation.label < 0) continuation.result.getOrThrow()
    else (suspend { convert(format ?: continuation.collector!!, source ?: continuation.item!!) }).startCoroutineUninterceptedOrReturn(continuation)
