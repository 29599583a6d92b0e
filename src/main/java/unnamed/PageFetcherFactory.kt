package unnamed

import coil3.decode.DataSource
import coil3.decode.ImageSource
import coil3.fetch.Fetcher
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import okio.Buffer

/** The reader's page images, which PageRequestBuilder's requests carry: an entry of a comic archive, or a source's page through the download manager. */
class PageFetcherFactory(private val store: MangaDownloadManager) : Fetcher.Factory<Any> {
    override fun create(data: Any, options: Options, imageLoader: coil3.ImageLoader): Fetcher? = when (data) {
        is ArchivePage -> Fetcher {
            val bytes = ComicArchiveCache.readEntry(data.archive, data.entry)
            SourceFetchResult(ImageSource(Buffer().write(bytes), options.fileSystem), null, DataSource.DISK)
        }
        is PageRequest -> FileSourceProvider(data, store)
        else -> null
    }
}
