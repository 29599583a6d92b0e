/*
 * Walks a list of image interceptors in order. proceed calls the interceptor at index with a copy
 * of this chain whose index is one higher, so that interceptor's own proceed reaches the next one.
 * withRequest and withSize return copies at the same index, so an interceptor can change the
 * request or size before proceeding.
 */
package unnamed

import coil3.EventListener
import coil3.intercept.Interceptor
import coil3.request.ImageRequest
import coil3.request.ImageResult
import coil3.size.Size

typealias LimitResult = Size
typealias LoadListener = EventListener

/** An image request's interceptor chain: each proceed hands the request to the next interceptor. */
class SaveJobImpl(
    val initialRequest: ImageRequest,
    val interceptors: List<Interceptor>,
    val index: Int,
    override val request: ImageRequest,
    override val size: Size,
    val eventListener: EventListener,
    val isPlaceholderCached: Boolean,
) : Interceptor.Chain {
    override fun withRequest(request: ImageRequest): Interceptor.Chain =
        SaveJobImpl(initialRequest, interceptors, index, request, size, eventListener, isPlaceholderCached)

    override fun withSize(size: Size): Interceptor.Chain =
        SaveJobImpl(initialRequest, interceptors, index, request, size, eventListener, isPlaceholderCached)

    override suspend fun proceed(): ImageResult {
        // If the last interceptor also calls proceed, index equals the list size, and this throws
        // IllegalStateException naming the request data.
        check(index < interceptors.size) { "No interceptor returned a result for ${request.data}" }
        return interceptors[index].intercept(SaveJobImpl(initialRequest, interceptors, index + 1, request, size, eventListener, isPlaceholderCached))
    }

    suspend fun execute(): ImageResult = proceed()
}
