/*
 * Resolves a chapter's page list, trying a local comic archive first, then an in-memory cache,
 * then the online source. Archive pages are rebuilt on each call and never cached. Network results
 * are stored in the owner's pageListCache under the source id and chapter URL.
 */
package unnamed

import android.net.Uri
import eu.kanade.tachiyomi.source.model.Page
import eu.kanade.tachiyomi.source.model.SChapter
import eu.kanade.tachiyomi.source.online.HttpSource
import kotlinx.coroutines.CoroutineScope

class FetchPagesJob(
    private val key: MangaKey,
    private val owner: MangaDownloadManager,
    private val chapterUrl: String
) {
    suspend fun run(scope: CoroutineScope): Any? {
        val cache = owner.pageListCache
        val chapterUrl = this.chapterUrl
        val key = this.key

        // CBZ lookup first
        if (key.url.isNotEmpty()) {
            val cbz = owner.chapterFile(key, chapterUrl).takeIf { it.exists() }
            if (cbz != null) {
                // Each page URI encodes the archive path and the entry name separately, as
                // cbz:<path>#<entry>, so a # inside either part cannot break the split.
                val pages = ComicArchiveCache.listPages(cbz)
                    .mapIndexed { i: Int, name: String ->
                        val uri = "cbz:" + Uri.encode(cbz.absolutePath) +
                                "#" + Uri.encode(name)
                        Page(index = i, imageUrl = uri)
                    }
                return pages
            }
        }

        val cacheKey = "${key.sourceId}|$chapterUrl"
        cache[cacheKey]?.let { return it }

        val src = owner.getSourceById(key.sourceId) as? HttpSource
            ?: run {
                // A missing or non-HTTP source is logged and yields null.
                Logger2.fail("This source isn't available.")
                return null
            }

        val ch = SChapter.create().apply {
            url = chapterUrl
            name = ""
        }

        val pages = src.getPageList(ch)
        cache[cacheKey] = pages
        return pages
    }
}
