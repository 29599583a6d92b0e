/*
 * Coil fetcher that turns an in-memory base64 data URI into an image source. The MIME type is the
 * text between the first colon and ";base64,", and the payload after that marker is decoded into
 * an okio Buffer. A URI missing either marker is reported and yields null.
 */
package unnamed

import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import okio.Buffer
import coil3.Uri as DataUri
import coil3.decode.DataSource
import coil3.fetch.Fetcher
import coil3.fetch.SourceFetchResult
import coil3.request.Options

@OptIn(ExperimentalEncodingApi::class)
class DataUriFetcher(
    val options: DataUri,
    val argument: Options,
) : Fetcher {

    override suspend fun fetch(): SourceFetchResult? {
        val e = options.uri
        val cur = e.indexOf(";base64,")
        if (cur == -0x1) {
            Failures.reportInvalid(options, "invalid data uri: ")
            return null
        }
        val cur2 = e.indexOf(':')
        if (cur2 == -0x1) {
            Failures.reportInvalid(options, "invalid data uri: ")
            return null
        }
        val mimeType = e.substring(cur2 + 1, cur)
        // ";base64," is 8 characters long, so cur + 8 is the first payload character. For
        // data:image/png;base64,AAAA the MIME type is image/png.
        val decode = Base64.decode(e, cur + 8)
        val decode2 = Buffer().write(decode)
        val fn0 = ImageSources.create(decode2, argument.fileSystem)
        return SourceFetchResult(fn0, mimeType, DataSource.MEMORY)
    }
}
