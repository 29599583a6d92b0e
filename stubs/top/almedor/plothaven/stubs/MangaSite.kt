// Stands in for a manga website that a Tachiyomi extension reads: a small catalogue served as JSON
// from 127.0.0.1 (popular, latest, search, series details, chapter lists, page lists) and real PNG
// page images. Series and chapters can be added while it runs, so new releases can be found.
package top.almedor.plothaven.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URLDecoder
import javax.imageio.ImageIO
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

class MangaSite : AutoCloseable {
    class Chapter(val id: Int, val name: String, val number: Float, val date: Long, val pages: Int)

    class Series(
        val id: Int,
        val title: String,
        val author: String,
        val description: String,
        val genres: List<String>,
        val status: Int,
        val addedAt: Long,
        val chapters: MutableList<Chapter> = mutableListOf(),
    )

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val series = mutableListOf<Series>()

    /** While set, page lists and page images fail (500), as on a site whose pages won't load. */
    @Volatile var pagesDown = false

    /** Paths requested so far, in order. */
    val requests = mutableListOf<String>()

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        for (i in 1..25) {
            val s = addSeries("Series $i", "Author ${(i - 1) % 4 + 1}", listOf(if (i % 2 == 0) "Comedy" else "Action"))
            for (c in 1..3) addChapter(s.id, "Chapter $c", pages = 3)
        }
        server.createContext("/") { ex ->
            synchronized(requests) { requests += ex.requestURI.toString() }
            try {
                handle(ex)
            } catch (e: Exception) {
                send(ex, 500, "text/plain", e.toString().toByteArray())
            }
        }
        server.start()
    }

    /**
     * Every series gets status 1 and a description built from its title, fixed values rather than
     * anything a real site would send.
     */
    @Synchronized
    fun addSeries(title: String, author: String, genres: List<String>): Series =
        Series(series.size + 1, title, author, "The story of $title.", genres, 1, System.currentTimeMillis())
            .also { series += it }

    /** Adds a chapter to a series, newest first as sites list them. */
    @Synchronized
    fun addChapter(seriesId: Int, name: String, pages: Int = 3): Chapter {
        val s = series.first { it.id == seriesId }
        val chapter = Chapter(s.chapters.size + 1, name, (s.chapters.size + 1).toFloat(), System.currentTimeMillis(), pages)
        s.chapters.add(0, chapter)
        return chapter
    }

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trim('/').split('/')
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val page = query["page"]?.toIntOrNull() ?: 1
        when {
            pagesDown && path[0] in listOf("chapter", "image") -> send(ex, 500, "text/plain", "Pages unavailable".toByteArray())
            path.size == 2 && path[0] == "api" && path[1] == "popular" -> json(ex, list(series.sortedBy { it.id }, page))
            path.size == 2 && path[0] == "api" && path[1] == "latest" -> json(ex, list(series.sortedByDescending { s -> s.chapters.maxOfOrNull { it.date } ?: 0 }, page))
            path.size == 2 && path[0] == "api" && path[1] == "search" -> {
                val q = query["q"].orEmpty()
                json(ex, list(series.filter { it.title.contains(q, true) || it.author.contains(q, true) }, page))
            }
            path.size == 2 && path[0] == "series" -> find(path[1])?.let { json(ex, details(it)) } ?: notFound(ex)
            path.size == 3 && path[0] == "series" && path[2] == "chapters" -> find(path[1])?.let { s ->
                json(ex, buildJsonArray {
                    for (c in s.chapters) addJsonObject {
                        put("url", "/chapter/${s.id}/${c.id}")
                        put("name", c.name)
                        put("number", c.number)
                        put("date", c.date)
                    }
                })
            } ?: notFound(ex)
            path.size == 3 && path[0] == "chapter" -> {
                val chapter = find(path[1])?.chapters?.firstOrNull { it.id.toString() == path[2] } ?: return notFound(ex)
                json(ex, buildJsonArray {
                    for (n in 1..chapter.pages) add("$url/image/${path[1]}/${path[2]}/$n.png")
                })
            }
            path.size == 4 && path[0] == "image" -> send(ex, 200, "image/png", png("${path[1]}-${path[2]}-${path[3]}"))
            path.size == 2 && path[0] == "cover" -> send(ex, 200, "image/png", png("cover ${path[1]}"))
            else -> notFound(ex)
        }
    }

    private fun find(id: String) = series.firstOrNull { it.id.toString() == id }

    private fun list(items: List<Series>, page: Int): JsonObject = buildJsonObject {
        val start = (page - 1) * PAGE_SIZE
        putJsonArray("mangas") {
            for (s in items.drop(start).take(PAGE_SIZE)) addJsonObject {
                put("url", "/series/${s.id}")
                put("title", s.title)
                put("thumbnail_url", "$url/cover/${s.id}")
            }
        }
        put("hasNextPage", items.size > start + PAGE_SIZE)
    }

    private fun details(s: Series) = buildJsonObject {
        put("url", "/series/${s.id}")
        put("title", s.title)
        put("author", s.author)
        put("artist", s.author)
        put("description", s.description)
        put("genre", s.genres.joinToString(", "))
        put("status", s.status)
        put("thumbnail_url", "$url/cover/${s.id}")
    }

    // A page image with its own colour, so pages can be told apart.
    private fun png(seed: String): ByteArray {
        val image = BufferedImage(60, 90, BufferedImage.TYPE_INT_RGB)
        val g = image.createGraphics()
        g.color = Color(seed.hashCode() or 0x404040)
        g.fillRect(0, 0, 60, 90)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    private fun json(ex: HttpExchange, body: Any) = send(ex, 200, "application/json", body.toString().toByteArray())

    private fun notFound(ex: HttpExchange) = send(ex, 404, "text/plain", "Not found".toByteArray())

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, body.size.toLong())
        ex.responseBody.use { it.write(body) }
        ex.close()
    }

    override fun close() = server.stop(0)

    companion object {
        const val PAGE_SIZE = 20
    }
}
