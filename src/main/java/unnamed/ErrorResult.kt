/*
 * Holds the outcome of an image load that failed: the request, an optional image and the error.
 */
package unnamed

import coil3.Image as LoadedImage
import coil3.request.ImageRequest as ImageLoadRequest

data class ErrorResult(
	override val image: LoadedImage?,
	override val request: ImageLoadRequest,
	val throwable: Throwable
) : ImageResult
