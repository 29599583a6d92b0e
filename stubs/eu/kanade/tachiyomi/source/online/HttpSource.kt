// Stands in for eu.kanade.tachiyomi.source.online.HttpSource of the Tachiyomi extension API (not
// served): a catalogue read over OkHttp, requests and parsers given by the extension.
package eu.kanade.tachiyomi.source.online

import eu.kanade.tachiyomi.network.GET
import eu.kanade.tachiyomi.network.NetworkHelper
import eu.kanade.tachiyomi.source.CatalogueSource
import eu.kanade.tachiyomi.source.model.FilterList
import eu.kanade.tachiyomi.source.model.MangasPage
import eu.kanade.tachiyomi.source.model.Page
import eu.kanade.tachiyomi.source.model.SChapter
import eu.kanade.tachiyomi.source.model.SManga
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import uy.kohesive.injekt.Injekt
import uy.kohesive.injekt.api.get

abstract class HttpSource : CatalogueSource {
    protected val network: NetworkHelper by lazy { Injekt.get<NetworkHelper>() }

    abstract val baseUrl: String
    open val versionId = 1

    // As in Tachiyomi: the first 8 bytes of MD5("name/lang/version"), sign bit cleared.
    override val id: Long by lazy {
        val key = "${name.lowercase()}/$lang/$versionId"
        val bytes = MessageDigest.getInstance("MD5").digest(key.toByteArray())
        (0..7).map { bytes[it].toLong() and 0xff shl 8 * (7 - it) }.reduce(Long::or) and Long.MAX_VALUE
    }

    val headers: Headers by lazy { headersBuilder().build() }
    open val client: OkHttpClient get() = network.client

    protected open fun headersBuilder() = Headers.Builder().add("User-Agent", network.userAgent())

    override suspend fun getPopularManga(page: Int) = parse(popularMangaRequest(page), ::popularMangaParse)
    override suspend fun getSearchManga(page: Int, query: String, filters: FilterList) =
        parse(searchMangaRequest(page, query, filters), ::searchMangaParse)
    override suspend fun getLatestUpdates(page: Int) = parse(latestUpdatesRequest(page), ::latestUpdatesParse)

    override suspend fun getMangaDetails(manga: SManga): SManga =
        parse(mangaDetailsRequest(manga)) { mangaDetailsParse(it).apply { initialized = true } }
    /**
     * Unlike Tachiyomi's HttpSource, which refuses chapters for a manga whose status is LICENSED,
     * this stub always requests them.
     */
    override suspend fun getChapterList(manga: SManga) = parse(chapterListRequest(manga), ::chapterListParse)
    override suspend fun getPageList(chapter: SChapter) = parse(pageListRequest(chapter), ::pageListParse)

    open suspend fun getImageUrl(page: Page): String = parse(imageUrlRequest(page), ::imageUrlParse)

    /** The caller closes the response. */
    open suspend fun getImage(page: Page): Response =
        withContext(Dispatchers.IO) { client.newCall(imageRequest(page)).execute() }

    override fun getFilterList() = FilterList()

    private suspend fun <T> parse(request: Request, parser: (Response) -> T): T = withContext(Dispatchers.IO) {
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw Exception("HTTP error ${response.code}")
            parser(response)
        }
    }

    protected abstract fun popularMangaRequest(page: Int): Request
    protected abstract fun popularMangaParse(response: Response): MangasPage
    protected abstract fun searchMangaRequest(page: Int, query: String, filters: FilterList): Request
    protected abstract fun searchMangaParse(response: Response): MangasPage
    protected abstract fun latestUpdatesRequest(page: Int): Request
    protected abstract fun latestUpdatesParse(response: Response): MangasPage
    protected open fun mangaDetailsRequest(manga: SManga) = GET(baseUrl + manga.url, headers)
    protected abstract fun mangaDetailsParse(response: Response): SManga
    protected open fun chapterListRequest(manga: SManga) = GET(baseUrl + manga.url, headers)
    protected abstract fun chapterListParse(response: Response): List<SChapter>
    protected open fun pageListRequest(chapter: SChapter) = GET(baseUrl + chapter.url, headers)
    protected abstract fun pageListParse(response: Response): List<Page>
    protected open fun imageUrlRequest(page: Page) = GET(page.url, headers)
    protected abstract fun imageUrlParse(response: Response): String
    protected open fun imageRequest(page: Page) = GET(page.imageUrl!!, headers)

    override fun toString() = "$name (${lang.uppercase()})"

    // The parser lambdas of the shrunk build, called by unnamed.HttpSourceDispatch.
    companion object {
        @JvmStatic fun i(source: HttpSource, response: Response) = source.popularMangaParse(response)
        @JvmStatic fun h(source: HttpSource, response: Response) = source.searchMangaParse(response)
        @JvmStatic fun k(source: HttpSource, response: Response) = source.latestUpdatesParse(response)
        @JvmStatic fun a(source: HttpSource, response: Response) = source.mangaDetailsParse(response)
        @JvmStatic fun o(source: HttpSource, response: Response) = source.chapterListParse(response)
        @JvmStatic fun p(source: HttpSource, response: Response) = source.pageListParse(response)
        @JvmStatic fun m(source: HttpSource, response: Response) = source.imageUrlParse(response)
    }
}
