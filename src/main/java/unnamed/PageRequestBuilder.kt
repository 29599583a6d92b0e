package unnamed

import android.content.Context
import coil3.request.ImageRequest

/** A page image request: its data and the memory-cache key extras, built with Coil's builder. */
class PageRequestBuilder(private val context: Context) {
    @JvmField var data: Any? = null
    private val cacheKeyExtras = LinkedHashMap<String, String>()

    fun extras(): MutableMap<String, String> = cacheKeyExtras

    fun build(): ImageRequest = ImageRequest.Builder(context).data(data).memoryCacheKeyExtras(cacheKeyExtras.toMap()).apply {
        if (data is ArchivePage || data is PageRequest) fetcherFactory(PageFetcherFactory(getAppContainer(context).mangaDownloads), Any::class)
    }.build()
}

/** Reading directions are stored under the source id's decimal text. */
operator fun Map<String, ReadDirection>.get(sourceId: Long): ReadDirection? = get(sourceId.toString())
