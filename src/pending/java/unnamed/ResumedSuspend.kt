package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

/**
 * A decompiled suspend function re-entered by its own continuation (label's sign bit set, the
 * arguments null) goes on past its suspension point: it returns the value it was resumed with
 * (the continuation keeps the boxed Result; a failure is thrown).
 */
internal fun resumedOutcome(result: Any?): Any? = if (result is Result<*>) result.getOrThrow() else result

internal object ImageFetchRunner {
    fun execute(request: Any?, timeout: Long, block: Any?, continuation: FetchContinuation): Any? = resumedOutcome(continuation.result)
}

internal fun AwaitPointerEventScope.awaitFor(timeout: Long, block: Any?, continuation: CollectContinuation2): Any? = resumedOutcome(continuation.value)

internal fun AnimationUtils.execute(input: Any?, continuation: SuspendCallContinuation5): Any? = resumedOutcome(continuation.result)

internal fun BorderModifier.awaitResult(first: Any?, second: Any?, continuation: ResumeContinuation4): Any? = resumedOutcome(continuation.result)

internal fun DataSourceSource.load(input: Any?, key: Any?, continuation: LoadContinuation2): Any? = resumedOutcome(continuation.result)
