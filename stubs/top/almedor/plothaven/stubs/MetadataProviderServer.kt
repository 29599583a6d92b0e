// Stand-in for the book metadata providers the app queries: Google Books
// (GET /books/v1/volumes?q=...), Open Library (GET /search.json?title=&author=&isbn=) and Open
// Library covers (GET /b/id/{id}-L.jpg). Runs on 127.0.0.1 and answers from a small catalogue
// JSON file, searching it by the query. The app is pointed at it by the "metadata_server"
// preference (see ProviderRedirect).
package top.almedor.plothaven.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class MetadataProviderServer(catalogue: File = File("stubs/metadata-catalogue.json"), port: Int = 0) {
    private val books: List<JsonObject> = Json.parseToJsonElement(catalogue.readText()).jsonArray.map { it.jsonObject }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/books/v1/volumes") { respond(it, googleVolumes(query(it))) }
        server.createContext("/search.json") { respond(it, openLibrarySearch(query(it))) }
        server.createContext("/b/id/") { ex ->
            val id = ex.requestURI.path.substringAfterLast('/').substringBefore('-')
            val book = books.firstOrNull { str(it, "coverId") == id }
            val bytes = book?.let { str(it, "coverFile") }?.let { File(catalogue.parentFile, it) }?.takeIf { it.exists() }?.readBytes()
            if (bytes == null) {
                ex.sendResponseHeaders(404, -1)
            } else {
                ex.responseHeaders.add("Content-Type", "image/jpeg")
                ex.sendResponseHeaders(200, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            ex.close()
        }
    }

    fun start(): MetadataProviderServer = apply { server.start() }

    fun stop() = server.stop(0)

    private fun query(ex: HttpExchange): Map<String, String> =
        (ex.requestURI.rawQuery ?: "").split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun respond(ex: HttpExchange, body: JsonObject) {
        val bytes = body.toString().toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    private fun str(o: JsonObject, key: String) = (o[key] as? JsonPrimitive)?.contentOrNull
    private fun list(o: JsonObject, key: String) = (o[key] as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull }.orEmpty()

    /** Case-insensitive word match: every word of the wanted text occurs in the field. */
    private fun like(value: String?, wanted: String?): Boolean =
        wanted.isNullOrBlank() || (value != null && wanted.lowercase().split(' ').filter { it.isNotBlank() }.all { value.lowercase().contains(it) })

    private fun find(title: String?, author: String?, isbn: String?): List<JsonObject> = books.filter { b ->
        if (!isbn.isNullOrBlank()) str(b, "isbn13") == isbn || str(b, "isbn10") == isbn
        else like(str(b, "title"), title) && (author.isNullOrBlank() || list(b, "authors").any { like(it, author) })
    }

    /**
     * Only words after an isbn:, intitle: or inauthor: prefix are used, and text before the first
     * prefix is dropped. A plain query such as "dune herbert" therefore leaves every field null,
     * matches every book and returns up to maxResults of them, unlike Google Books, which searches
     * free text.
     */
    private fun googleVolumes(q: Map<String, String>): JsonObject {
        val text = q["q"] ?: ""
        // q is "isbn:X" or "intitle:A inauthor:B"; words after a prefix belong to it until the next prefix
        val parts = Regex("(isbn|intitle|inauthor):").split(text).drop(1).map { it.trim() }
        val keys = Regex("(isbn|intitle|inauthor):").findAll(text).map { it.groupValues[1] }.toList()
        val fields = keys.zip(parts).toMap()
        val found = find(fields["intitle"], fields["inauthor"], fields["isbn"]).take(q["maxResults"]?.toIntOrNull() ?: 10)
        return buildJsonObject {
            // totalItems counts only the books returned after maxResults is applied, whereas
            // Google Books reports the total number of matches.
            put("totalItems", found.size)
            if (found.isNotEmpty()) put("items", buildJsonArray {
                for (b in found) add(buildJsonObject {
                    putJsonObject("volumeInfo") {
                        put("title", str(b, "title"))
                        str(b, "subtitle")?.let { put("subtitle", it) }
                        putJsonArray("authors") { list(b, "authors").forEach { add(JsonPrimitive(it)) } }
                        str(b, "publisher")?.let { put("publisher", it) }
                        str(b, "publishedDate")?.let { put("publishedDate", it) }
                        str(b, "description")?.let { put("description", it) }
                        putJsonArray("industryIdentifiers") {
                            str(b, "isbn13")?.let { add(buildJsonObject { put("type", "ISBN_13"); put("identifier", it) }) }
                            str(b, "isbn10")?.let { add(buildJsonObject { put("type", "ISBN_10"); put("identifier", it) }) }
                        }
                        (b["pageCount"] as? JsonPrimitive)?.let { put("pageCount", it) }
                        str(b, "language")?.let { put("language", it) }
                        putJsonArray("categories") { list(b, "categories").forEach { add(JsonPrimitive(it)) } }
                        str(b, "coverId")?.let { putJsonObject("imageLinks") { put("thumbnail", "$url/b/id/$it-L.jpg") } }
                    }
                })
            })
        }
    }

    private fun openLibrarySearch(q: Map<String, String>): JsonObject {
        val found = find(q["title"], q["author"], q["isbn"]).take(q["limit"]?.toIntOrNull() ?: 10)
        return buildJsonObject {
            // numFound is the count after limit is applied, whereas Open Library reports the total
            // number of matches.
            put("numFound", found.size)
            put("docs", buildJsonArray {
                for (b in found) add(buildJsonObject {
                    put("title", str(b, "title"))
                    str(b, "subtitle")?.let { put("subtitle", it) }
                    putJsonArray("author_name") { list(b, "authors").forEach { add(JsonPrimitive(it)) } }
                    putJsonArray("publisher") { str(b, "publisher")?.let { add(JsonPrimitive(it)) } }
                    str(b, "publishedDate")?.take(4)?.toIntOrNull()?.let { put("first_publish_year", it) }
                    putJsonArray("isbn") { listOfNotNull(str(b, "isbn13"), str(b, "isbn10")).forEach { add(JsonPrimitive(it)) } }
                    (b["pageCount"] as? JsonPrimitive)?.let { put("number_of_pages_median", it) }
                    str(b, "coverId")?.toLongOrNull()?.let { put("cover_i", it) }
                    putJsonArray("language") { str(b, "language3")?.let { add(JsonPrimitive(it)) } }
                    putJsonArray("subject") { list(b, "categories").forEach { add(JsonPrimitive(it)) } }
                    put("key", "/works/" + (str(b, "key") ?: str(b, "isbn13") ?: ""))
                })
            })
        }
    }
}
