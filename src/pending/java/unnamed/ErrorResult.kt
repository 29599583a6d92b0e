package unnamed

/**
 * A failed load: throwable carries the cause, and image may be null.
 */
data class ErrorResult(
	override val image: LoadedImage?,
	override val request: ImageLoadRequest,
	val throwable: Throwable
) : ImageResult
