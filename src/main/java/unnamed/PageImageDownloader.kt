/*
 * Resolves a page request to a local image file, downloading it at most once into the cache's
 * image directory and reusing it afterwards. Downloads run under the cache's permits. Requests
 * with a chapter URL, a non-negative index and an HttpSource go through the source's page and
 * image calls. All other requests use a plain GET.
 */
package unnamed

import eu.kanade.tachiyomi.network.GET
import eu.kanade.tachiyomi.source.model.Page
import eu.kanade.tachiyomi.source.online.HttpSource
import java.io.File
import java.net.URI
import kotlin.io.copyTo
import kotlin.io.use
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withPermit
import okhttp3.Headers

internal class PageImageDownloader(
    private val request: PageRequest,
    private val cache: MangaDownloadManager,
) {

    suspend operator fun invoke(scope: CoroutineScope): File {
        val url = request.url

        if (url.startsWith("file:")) {
            return File(URI(url))
        }

        // Source, chapter, index and URL all feed the name, so one URL used by different pages
        // gets separate files.
        val key = MangaDownloadManager.sha1Hex(
            "${request.sourceId}|${request.chapterUrl}|${request.index}|$url",
        )

        val target = File(cache.imagesDir, key)

        // A zero-length file counts as missing and is fetched again.
        if (target.exists() && target.length() > 0L) {
            return target
        }

        cache.downloadPermits.withPermit {
            val source = cache.getSourceById(request.sourceId) as? HttpSource
            val chapterUrl = request.chapterUrl

            val response =
                if (chapterUrl != null && request.index >= 0 && source != null) {
                    val pages =
                        cache.fetchChapterPages(
                            MangaKey(request.sourceId, ""),
                            chapterUrl,
                        )

                    // An index beyond the fetched pages falls back to a page built from the
                    // request URL.
                    val page =
                        pages.getOrNull(request.index)
                            ?: Page(request.index, "", url)

                    if (page.imageUrl.isNullOrEmpty()) {
                        page.imageUrl = source.getImageUrl(page)
                    }

                    source.getImage(page)
                } else {
                    (source?.client ?: cache.networkHelper.client)
                        .newCall(GET(url, source?.headers ?: Headers.headersOf()))
                        .execute()
                }

            response.use {
                if (!it.isSuccessful) {
                    error("HTTP ${it.code}")
                }

                // Writing to a .part file and then renaming means the target name appears only
                // once the copy has finished.
                val tmp = File(cache.imagesDir, "${target.name}.part")

                tmp.outputStream().use { out ->
                    it.body!!.byteStream().copyTo(out)
                }

                tmp.renameTo(target)
            }
        }

        return target
    }
}
