/*
 * Downloads a server image through the request's API client and gives Coil the bytes as an
 * in-memory image source tagged as network data. A response outside 2xx fails the check and throws
 * IllegalStateException with the HTTP code.
 */
package unnamed

import coil3.decode.DataSource
import coil3.fetch.SourceFetchResult
import unnamed.ImageSources as TimeUtils
import okhttp3.Response
import okio.Buffer
import okio.FileSystem

internal class HttpFetchCoroutine(
    private val request: FetchRequest,
) {

    suspend fun execute(): SourceFetchResult {
        val client = request.api as SyncServerApi
        val imageUrl = request.image as ServerImage
        val bytes = (download(client, imageUrl))
        return SourceFetchResult(bytes.toImageSource(), null, DataSource.NETWORK)
    }

    private fun download(client: Any?, url: Any?): ByteArray {
        val response: Response = (client as SyncServerApi).requestWithRefresh((url as ServerImage).path, RequestLambdas(17.toByte()))
        // use closes the response even when the check throws.
        return response.use {
            check(it.isSuccessful) { "HTTP ${it.code}" }
            it.body!!.bytes()
        }
    }

    private fun ByteArray.toImageSource() = TimeUtils.imageSource(Buffer().write(this), FileSystem.SYSTEM)
}
