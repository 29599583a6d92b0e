// Stands in for a Tachiyomi extension's source class: the class an extension's metadata names,
// reading its catalogue, chapters and page images from the stand-in site (MangaSite) at [siteUrl].
package top.almedor.plothaven.stubs

import eu.kanade.tachiyomi.network.GET
import eu.kanade.tachiyomi.source.model.FilterList
import eu.kanade.tachiyomi.source.model.MangasPage
import eu.kanade.tachiyomi.source.model.Page
import eu.kanade.tachiyomi.source.model.SChapter
import eu.kanade.tachiyomi.source.model.SManga
import eu.kanade.tachiyomi.source.online.HttpSource
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.float
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.Response

/**
 * An HttpSource whose requests are GETs to fixed /api paths (popular, latest, search) or to paths
 * built from the manga url under the companion's siteUrl, which every instance shares and which
 * can change after construction since baseUrl reads it on each call; each response body is parsed
 * as JSON into manga pages, details, chapters or pages that already carry their image urls.
 */
open class StandInMangaSource : HttpSource() {
    override val name = "Stand-in Manga"
    override val lang = "en"
    override val supportsLatest = true
    override val baseUrl: String get() = siteUrl

    override fun popularMangaRequest(page: Int) = GET("$baseUrl/api/popular?page=$page", headers)
    override fun popularMangaParse(response: Response) = mangasPage(response)
    override fun latestUpdatesRequest(page: Int) = GET("$baseUrl/api/latest?page=$page", headers)
    override fun latestUpdatesParse(response: Response) = mangasPage(response)

    override fun searchMangaRequest(page: Int, query: String, filters: FilterList): Request =
        GET("$baseUrl/api/search".toHttpUrl().newBuilder().addQueryParameter("q", query)
            .addQueryParameter("page", page.toString()).build().toString(), headers)
    override fun searchMangaParse(response: Response) = mangasPage(response)

    override fun mangaDetailsParse(response: Response): SManga {
        val o = body(response).jsonObject
        return manga(o).apply {
            author = o["author"]?.jsonPrimitive?.content
            artist = o["artist"]?.jsonPrimitive?.content
            description = o["description"]?.jsonPrimitive?.content
            genre = o["genre"]?.jsonPrimitive?.content
            status = o["status"]?.jsonPrimitive?.int ?: SManga.UNKNOWN
        }
    }

    override fun chapterListRequest(manga: SManga) = GET("$baseUrl${manga.url}/chapters", headers)
    override fun chapterListParse(response: Response): List<SChapter> = body(response).jsonArray.map {
        val o = it.jsonObject
        SChapter.create().apply {
            url = o["url"]!!.jsonPrimitive.content
            name = o["name"]!!.jsonPrimitive.content
            chapter_number = o["number"]!!.jsonPrimitive.float
            date_upload = o["date"]!!.jsonPrimitive.long
        }
    }

    override fun pageListParse(response: Response): List<Page> =
        body(response).jsonArray.mapIndexed { i, url -> Page(i, "", url.jsonPrimitive.content) }

    // Page lists carry image urls, so there is no page to read one from.
    override fun imageUrlParse(response: Response): String = throw UnsupportedOperationException()

    private fun body(response: Response) = Json.parseToJsonElement(response.peekBody(Long.MAX_VALUE).string())

    private fun mangasPage(response: Response): MangasPage {
        val o = body(response).jsonObject
        return MangasPage(o["mangas"]!!.jsonArray.map { manga(it.jsonObject) }, o["hasNextPage"]!!.jsonPrimitive.boolean)
    }

    private fun manga(o: JsonObject) = SManga.create().apply {
        url = o["url"]!!.jsonPrimitive.content
        title = o["title"]!!.jsonPrimitive.content
        thumbnail_url = o["thumbnail_url"]?.jsonPrimitive?.content
    }

    companion object {
        /** Where the stand-in site runs; set when it starts. */
        @JvmStatic
        var siteUrl: String = "http://127.0.0.1:8765"
    }
}
