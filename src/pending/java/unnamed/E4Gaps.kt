package unnamed

import kotlinx.coroutines.CancellableContinuation

/** CallbackAdapter is a raw Java Function1; it is handed on as the cancellation handler it is. */
@Suppress("UNCHECKED_CAST")
fun CancellableContinuation<*>.invokeOnCancellation(handler: CallbackAdapter) =
    invokeOnCancellation(handler as (Throwable?) -> Unit)
