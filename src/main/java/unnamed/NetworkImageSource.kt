package unnamed

import coil3.decode.ImageSource
import coil3.util.MimeTypeMap
import okhttp3.Headers
import okhttp3.ResponseBody
import okio.FileSystem

/** An HTTP response as the image fetcher reads it: body and headers. */
typealias HttpResponseData = okhttp3.Response

fun Headers.contentType(): String? = get("Content-Type")

/** Coil's network fetcher side of one image URL: the response body becomes the decoder's source. */
class SourceInfo3(val url: String, private val fileSystem: FileSystem = FileSystem.SYSTEM) {
    fun fetch(body: ResponseBody): ImageSource = ImageSource(body.source(), fileSystem)

    companion object {
        /** The declared content type, or the one the URL's extension gives when the server sent none or text/plain. */
        @OptIn(coil3.annotation.InternalCoilApi::class)
        fun mimeTypeOf(url: String, contentType: String?): String? {
            if (contentType == null || contentType.startsWith("text/plain")) {
                MimeTypeMap.getMimeTypeFromUrl(url)?.let { return it }
            }
            return contentType?.substringBefore(';')
        }
    }
}
