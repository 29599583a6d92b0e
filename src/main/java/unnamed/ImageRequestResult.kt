package unnamed

// A finished image request as the shrunk loader sees it: the request and the image it gave.
interface ImageRequestResult : SourceRequest {
    val request: ImageModel
    fun a(): SizedRenderable
}
