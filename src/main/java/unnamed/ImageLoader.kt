package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

typealias ImageLoader = coil3.ImageLoader
typealias ImageLoaderFactory = coil3.SingletonImageLoader.Factory

/**
 * The loader's internal execute(request, type) as its coroutine lambdas call it (type 0 enqueued, 1 executed):
 * both run the request through Coil's pipeline; the result or COROUTINE_SUSPENDED is returned.
 */
@Suppress("UNUSED_PARAMETER")
fun ImageLoader.load(request: ImageModel, type: Int, continuation: Continuation<Any?>): Any? {
    val run: suspend () -> Any? = { execute(request) }
    return run.startCoroutineUninterceptedOrReturn(continuation)
}
