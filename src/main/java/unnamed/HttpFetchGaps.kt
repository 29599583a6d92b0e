package unnamed

import okhttp3.Request

/** What HttpFetchCoroutine fetches: the server api and the image on it. */
class FetchRequest(val api: Any?, val image: Any?)

/** Request builders handed to SyncServerApi.requestWithRefresh; kind 17 is the plain GET of an image. */
class RequestLambdas(val kind: Byte) : (Request.Builder) -> Any? {
    override fun invoke(builder: Request.Builder): Any? = builder.get()
}

fun ImageSources.imageSource(source: okio.BufferedSource, fileSystem: okio.FileSystem): coil3.decode.ImageSource =
    create(source, fileSystem)
