// Stands in for the PlotHaven account server (a Booklore-style /api/v1 server) that the app signs in
// to and syncs with. It runs on 127.0.0.1 and keeps its state in memory: users and sessions, books
// with their files and per-user progress, shelves, magic shelves, settings, reading sessions and the
// stats built from them, social comments, friends, and the manga library.
package top.almedor.plothaven.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * Serves an in-memory account API over HTTP on a loopback port picked by the system once start()
 * is called, and lets code in the same process seed and read that state through its public
 * synchronized methods. Each request goes through one context whose handler runs route() while
 * holding this object's monitor, the same lock those methods take, so a request and such a call do
 * not interleave. Login checks the stored name and password and issues a fresh pair of random
 * access and refresh tokens. Refresh gives up its refresh token for a new pair. Other paths need a
 * known access token, sent as a Bearer header or a token query parameter, or they get 401. They
 * are then dispatched by path segment to the book, shelf, stats, comment, friend, manga, audiobook
 * or media handlers. An exception while routing becomes a 400 carrying the exception text. Byte
 * replies go out as octet-stream and all others as JSON.
 */
class AccountServer : AutoCloseable {
    class User(val id: Long, val username: String, val name: String, val password: String) {
        var settings: JsonObject = buildJsonObject { put("socialReaderCommentsEnabled", true) }
        var mangaSettings: JsonObject = JsonObject(emptyMap())
        val friends = mutableSetOf<Long>()
    }

    class Book(val id: Long, val fileId: Long, val fileName: String, val bookType: String, var bytes: ByteArray) {
        var metadata: JsonObject = JsonObject(emptyMap())
    }

    /** One user's reading state of one book. */
    class Progress {
        var position: String? = null
        var href: String? = null
        var percent: Double? = null
        var status: String? = null
        var lastRead: Instant? = null
        val shelves = mutableSetOf<Long>()
    }

    class Comment(val id: Long, val threadId: Long, val authorId: Long, var visibility: String, var bodyHtml: String) {
        val createdAt: String = Instant.now().toString()
        var updatedAt: String = createdAt
        val bodyText: String get() = org.jsoup.Jsoup.parse(bodyHtml).text()
    }

    class Thread(val id: Long, val bookId: Long, val anchor: JsonObject)

    class FriendRequest(val id: Long, val from: Long, val to: Long, var status: String = "PENDING")

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val json = Json { ignoreUnknownKeys = true }
    private var nextId = 1L
    val users = mutableListOf<User>()
    private val accessTokens = mutableMapOf<String, Long>()
    private val refreshTokens = mutableMapOf<String, Long>()
    val books = mutableListOf<Book>()
    private val progress = mutableMapOf<Pair<Long, Long>, Progress>()
    private val shelves = mutableMapOf<Long, MutableList<JsonObject>>()
    private val magicShelves = mutableMapOf<Long, MutableList<JsonObject>>()
    val readingSessions = mutableMapOf<Long, MutableList<JsonObject>>()
    private val threads = mutableListOf<Thread>()
    private val comments = mutableListOf<Comment>()
    private val requests = mutableListOf<FriendRequest>()
    private val mangaLibrary = mutableMapOf<Long, MutableMap<Long, JsonObject>>()
    private val categories = mutableMapOf<Long, JsonObject>()
    val media = mutableMapOf<String, ByteArray>()

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        // A stream the player holds open while its buffer is full must not keep other requests waiting.
        server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.createContext("/") { exchange ->
            val reply = try {
                synchronized(this) { route(exchange) }
            } catch (e: Exception) {
                Reply(400, buildJsonObject { put("message", e.toString()) })
            }
            val bytes = reply.bytes ?: (reply.body?.toString() ?: "").toByteArray()
            exchange.responseHeaders.add("Content-Type", if (reply.bytes != null) "application/octet-stream" else "application/json")
            reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
            exchange.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
    }

    fun start(): AccountServer = apply { server.start() }

    override fun close() = server.stop(0)

    @Synchronized
    fun addUser(username: String, password: String, name: String = username): User =
        User(nextId++, username, name, password).also { users += it }

    @Synchronized
    fun addBook(fileName: String, bytes: ByteArray, title: String, author: String? = null): Book {
        val book = Book(nextId++, nextId++, fileName, bookType(fileName), bytes)
        book.metadata = buildJsonObject {
            put("title", title)
            put("authors", buildJsonArray { if (author != null) add(JsonPrimitive(author)) })
        }
        books += book
        return book
    }

    /** Deletes [book] from the web library, as its web page does. */
    @Synchronized
    fun removeBook(book: Book) {
        books -= book
    }

    /** A magic shelf that [user] made on another device. */
    @Synchronized
    fun addMagicShelf(user: User, name: String) {
        magicShelves.getOrPut(user.id) { mutableListOf() } += buildJsonObject {
            put("id", nextId++)
            put("name", name)
            put("filterJson", "{}")
        }
    }

    /** What the app would see for [user]'s progress of [book], or null when there is none. */
    @Synchronized
    fun progressOf(user: User, book: Book): Double? = progress[user.id to book.id]?.percent

    /** Where [user] stands in [book] as the app last sent it (a CFI, a page, or an audiobook's position in ms). */
    @Synchronized
    fun positionOf(user: User, book: Book): String? = progress[user.id to book.id]?.position

    /** The names of [user]'s shelves, or of their magic shelves when [magic]. */
    @Synchronized
    fun shelvesOf(user: User, magic: Boolean = false): List<String> =
        (if (magic) magicShelves else shelves)[user.id].orEmpty().map { it.str("name")!! }

    /** The names of the shelves [user] put [book] on. */
    @Synchronized
    fun shelvesOf(user: User, book: Book): Set<String> =
        progress[user.id to book.id]?.shelves.orEmpty().mapTo(HashSet()) { id -> shelves[user.id]!!.first { it.long("id") == id }.str("name")!! }

    /** Changes progress as another device of [user] would. */
    @Synchronized
    fun setProgress(user: User, book: Book, percent: Double, position: String?) {
        val p = progress.getOrPut(user.id to book.id) { Progress() }
        p.percent = percent
        p.position = position
        p.lastRead = Instant.now()
    }

    private class Reply(val code: Int, val body: JsonElement? = null, val bytes: ByteArray? = null, val headers: Map<String, String> = emptyMap())

    private fun ok(body: JsonElement? = null) = Reply(200, body)

    private fun route(ex: HttpExchange): Reply {
        val method = ex.requestMethod
        val path = ex.requestURI.path
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val raw = ex.requestBody.readBytes()
        val multipart = ex.requestHeaders.getFirst("Content-Type")?.startsWith("multipart/") == true
        val body = if (!multipart && raw.isNotEmpty()) json.parseToJsonElement(raw.decodeToString()) else null
        if (method == "POST" && path == "/api/v1/auth/login") {
            val o = body!!.jsonObject
            val user = users.find { it.username == o.str("username") && it.password == o.str("password") }
                ?: return Reply(401, buildJsonObject { put("message", "Invalid credentials") })
            return ok(issueTokens(user.id))
        }
        if (method == "POST" && path == "/api/v1/auth/refresh") {
            val userId = refreshTokens.remove(body!!.jsonObject.str("refreshToken")) ?: return Reply(401)
            return ok(issueTokens(userId))
        }
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ") ?: query["token"]
        val me = accessTokens[token]?.let { id -> users.first { it.id == id } } ?: return Reply(401)
        val seg = path.removePrefix("/api/").split('/').drop(if (path.startsWith("/api/v1/")) 1 else 0)
        val o = body as? JsonObject
        return when {
            seg == listOf("users", "me") -> ok(userJson(me, buildJsonObject { put("userSettings", me.settings) }))
            seg == listOf("users", "share-targets") -> ok(JsonArray(users.filter {
                it != me && (it.username.contains(query["q"].orEmpty(), true) || it.name.contains(query["q"].orEmpty(), true))
            }.map { userJson(it) }))
            seg == listOf("libraries") -> ok(buildJsonArray { add(buildJsonObject { put("id", 1); put("name", "Library") }) })
            seg == listOf("settings") && method == "GET" -> ok(me.settings)
            seg == listOf("settings") -> { me.settings = JsonObject(me.settings + o!!); ok(me.settings) }
            seg[0] == "books" || seg[0] == "files" -> books(method, seg, o, raw, ex, me)
            seg[0] == "shelves" || seg[0] == "magic-shelves" -> shelves(method, seg, o, me)
            seg == listOf("reading-sessions") -> { readingSessions.getOrPut(me.id) { mutableListOf() } += o!!; ok(o) }
            seg[0] == "user-stats" -> stats(seg, query, me)
            seg[0] == "social-comments" -> comments(method, seg, query, o, me)
            seg[0] == "friends" -> friends(method, seg, o, me)
            seg[0] == "manga" -> manga(method, seg, o, me)
            seg[0] == "audiobooks" -> audiobook(seg, ex.requestHeaders.getFirst("Range"))
            seg[0] == "media" -> media[seg.drop(1).joinToString("/")]?.let { Reply(200, bytes = it) } ?: Reply(404)
            else -> Reply(404)
        }
    }

    private fun issueTokens(userId: Long): JsonObject {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = userId
        refreshTokens[refresh] = userId
        return buildJsonObject { put("accessToken", access); put("refreshToken", refresh) }
    }

    /** Ends every access token (as the server does when they expire); refresh tokens stay valid. */
    @Synchronized
    fun expireAccessTokens() = accessTokens.clear()

    private fun userJson(u: User, extra: JsonObject = JsonObject(emptyMap())) =
        JsonObject(mapOf("id" to JsonPrimitive(u.id), "username" to JsonPrimitive(u.username), "name" to JsonPrimitive(u.name)) + extra)

    private fun bookType(fileName: String) = when (fileName.substringAfterLast('.').lowercase()) {
        "epub" -> "EPUB"
        "pdf" -> "PDF"
        "cbz", "cbr", "cb7", "cbt" -> "CBX"
        else -> "AUDIOBOOK"
    }

    private fun bookJson(b: Book, me: User): JsonObject {
        val p = progress[me.id to b.id]
        val percent = p?.percent
        return buildJsonObject {
            put("id", b.id)
            put("metadata", b.metadata)
            put("primaryFile", buildJsonObject {
                put("id", b.fileId)
                put("fileName", b.fileName)
                put("bookType", b.bookType)
                put("extension", b.fileName.substringAfterLast('.'))
                put("fileSizeKb", b.bytes.size / 1024L)
            })
            p?.status?.let { put("readStatus", it) }
            p?.lastRead?.let { put("lastReadTime", it.toString()) }
            put("shelves", JsonArray(p?.shelves.orEmpty().map { buildJsonObject { put("id", it) } }))
            if (percent != null) {
                when (b.bookType) {
                    "EPUB" -> put("epubProgress", buildJsonObject {
                        put("cfi", p.position); put("href", p.href); put("percentage", percent)
                    })
                    "PDF" -> put("pdfProgress", buildJsonObject {
                        put("page", p.position?.toIntOrNull()); put("percentage", percent)
                    })
                    "CBX" -> put("cbxProgress", buildJsonObject { put("percentage", percent) })
                    else -> put("audiobookProgress", buildJsonObject { put("positionMs", p.position); put("percentage", percent) })
                }
            }
        }
    }

    private fun books(method: String, seg: List<String>, o: JsonObject?, raw: ByteArray, ex: HttpExchange, me: User): Reply {
        fun ids(key: String) = o!![key]!!.jsonArray.map { it.jsonPrimitive.longOrNull!! }
        return when {
            seg == listOf("books") -> ok(JsonArray(books.map { bookJson(it, me) }))
            seg.size == 3 && seg[2] == "download" -> books.find { it.id == seg[1].toLong() }?.let { Reply(200, bytes = it.bytes) } ?: Reply(404)
            seg.size == 3 && seg[2] == "metadata" && method == "PUT" -> {
                val b = books.find { it.id == seg[1].toLong() } ?: return Reply(404)
                b.metadata = JsonObject(b.metadata + o!!)
                ok(bookJson(b, me))
            }
            seg == listOf("books", "progress") -> {
                val b = books.find { it.id == o!!.long("bookId") } ?: return Reply(404)
                val file = o!!["fileProgress"]!!.jsonObject
                val p = progress.getOrPut(me.id to b.id) { Progress() }
                p.position = file.str("positionData")
                p.href = file.str("positionHref")
                p.percent = file["progressPercent"]?.jsonPrimitive?.doubleOrNull
                p.lastRead = Instant.now()
                ok()
            }
            seg == listOf("books", "status") -> {
                for (id in ids("bookIds")) progress.getOrPut(me.id to id) { Progress() }.status = o!!.str("status")
                ok()
            }
            seg == listOf("books", "shelves") -> {
                for (id in ids("bookIds")) {
                    val p = progress.getOrPut(me.id to id) { Progress() }
                    p.shelves += ids("shelvesToAssign")
                    if (o!!.containsKey("shelvesToUnassign")) p.shelves -= ids("shelvesToUnassign").toSet()
                }
                ok()
            }
            seg.getOrNull(0) == "files" && seg.getOrNull(1) == "upload" -> {
                val (name, bytes) = multipartFile(ex.requestHeaders.getFirst("Content-Type")!!, raw)
                val b = addBook(name, bytes, name.substringBeforeLast('.'))
                ok(bookJson(b, me))
            }
            else -> Reply(404)
        }
    }

    /**
     * An audiobook's details and its file, read from the one file the stand-in holds for the book, which is also its
     * only track. A Range request (the player's, when it seeks) gets that part of the file.
     */
    private fun audiobook(seg: List<String>, range: String?): Reply {
        val b = books.find { it.id == seg.getOrNull(1)?.toLongOrNull() && it.bookType == "AUDIOBOOK" } ?: return Reply(404)
        val bytes = b.bytes
        return when (seg.drop(2)) {
            listOf("info") -> {
                // Its length and chapters as the app's own tag reader finds them in the file.
                val file = java.io.File.createTempFile("audiobook", null)
                val mp3 = try { file.writeBytes(bytes); unnamed.readAudioTags(file) } finally { file.delete() }
                ok(buildJsonObject {
                    put("durationMs", mp3.durationMs)
                    put("folderBased", false)
                    put("codec", b.fileName.substringAfterLast('.').lowercase())
                    put("chapters", JsonArray(mp3.chapters.map { c ->
                        buildJsonObject { put("title", c.title); put("startTimeMs", c.startMs); put("endTimeMs", c.endMs) }
                    }))
                    put("tracks", buildJsonArray {
                        add(buildJsonObject {
                            put("title", b.metadata.str("title")); put("fileName", b.fileName); put("durationMs", mp3.durationMs)
                            put("cumulativeStartMs", 0); put("fileSizeBytes", bytes.size)
                        })
                    })
                })
            }
            listOf("stream"), listOf("track", "0", "stream") -> {
                val (from, to) = range?.let { Regex("bytes=(\\d+)-(\\d*)").matchEntire(it.trim()) }?.destructured
                    ?: return Reply(200, bytes = bytes, headers = mapOf("Accept-Ranges" to "bytes"))
                val start = from.toInt()
                val end = minOf(to.toIntOrNull() ?: bytes.lastIndex, bytes.lastIndex)
                if (start > end) return Reply(416, headers = mapOf("Content-Range" to "bytes */${bytes.size}"))
                Reply(206, bytes = bytes.copyOfRange(start, end + 1), headers = mapOf("Accept-Ranges" to "bytes", "Content-Range" to "bytes $start-$end/${bytes.size}"))
            }
            else -> Reply(404)
        }
    }

    /** The first file part of a multipart/form-data body: its file name and bytes. */
    private fun multipartFile(contentType: String, raw: ByteArray): Pair<String, ByteArray> {
        val boundary = "--" + contentType.substringAfter("boundary=").trim('"')
        val text = String(raw, Charsets.ISO_8859_1)
        val part = text.split(boundary).first { it.contains("filename=") }
        val name = part.substringAfter("filename=\"").substringBefore('"')
        val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        return name to content.toByteArray(Charsets.ISO_8859_1)
    }

    private fun shelves(method: String, seg: List<String>, o: JsonObject?, me: User): Reply {
        val list = (if (seg[0] == "shelves") shelves else magicShelves).getOrPut(me.id) { mutableListOf() }
        return when (method) {
            "GET" -> ok(JsonArray(list))
            "DELETE" -> { list.removeAll { it.long("id") == seg[1].toLong() }; ok() }
            else -> {
                val id = o!!.long("id") ?: nextId++
                list.removeAll { it.long("id") == id }
                val shelf = JsonObject(o + ("id" to JsonPrimitive(id)))
                list += shelf
                ok(shelf)
            }
        }
    }

    private fun stats(seg: List<String>, query: Map<String, String>, me: User): Reply {
        val sessions = readingSessions[me.id].orEmpty()
        val reading = sessions.filter { it.str("bookType") != "AUDIOBOOK" }
        fun start(s: JsonObject) = Instant.parse(s.str("startTime")).atOffset(ZoneOffset.UTC)
        fun seconds(s: JsonObject) = s.long("durationSeconds") ?: 0L
        fun grouped(from: List<JsonObject>, key: String, by: (JsonObject) -> Int) = JsonArray(from.groupBy(by).map { (k, v) ->
            buildJsonObject { put(key, k); put("totalDurationSeconds", v.sumOf(::seconds)); put("sessionCount", v.size) }
        })
        val days = reading.map { start(it).toLocalDate() }.toSortedSet()
        return when (seg.drop(1).joinToString("/")) {
            "reading/streak" -> {
                var current = 0
                var day = LocalDate.now(ZoneOffset.UTC)
                while (day in days) { current++; day = day.minusDays(1) }
                var longest = 0
                var run = 0
                var previous: LocalDate? = null
                for (d in days) {
                    run = if (previous != null && previous.plusDays(1) == d) run + 1 else 1
                    longest = maxOf(longest, run)
                    previous = d
                }
                ok(buildJsonObject { put("currentStreak", current); put("longestStreak", longest); put("totalReadingDays", days.size) })
            }
            "reading/heatmap" -> ok(JsonArray(reading.groupBy { start(it).toLocalDate() }
                .filterKeys { it.year.toString() == query["year"] }
                .map { (d, v) -> buildJsonObject { put("date", d.toString()); put("count", v.size) } }))
            "reading/peak-hours" -> ok(grouped(reading, "hourOfDay") { start(it).hour })
            "reading/favorite-days" -> ok(grouped(reading, "dayOfWeek") { start(it).dayOfWeek.value })
            "reading/genres" -> ok(JsonArray(reading.groupBy { s ->
                books.find { it.id == s.long("bookId") }?.metadata?.get("categories")?.jsonArray?.firstOrNull()?.jsonPrimitive?.content ?: "Unknown"
            }.map { (g, v) -> buildJsonObject { put("genre", g); put("totalDurationSeconds", v.sumOf(::seconds)) } }))
            "listening/peak-hours" -> ok(grouped(sessions - reading.toSet(), "hourOfDay") { start(it).hour })
            "listening/completion" -> {
                val audio = books.filter { it.bookType == "AUDIOBOOK" }.map { it to progress[me.id to it.id]?.percent }
                ok(buildJsonObject {
                    put("completed", audio.count { (it.second ?: 0.0) >= 100.0 })
                    put("inProgress", JsonArray(audio.filter { (it.second ?: 0.0) in 0.0..99.99 && it.second != null }.map { (b, p) ->
                        buildJsonObject { put("title", b.metadata.str("title")); put("progressPercent", p) }
                    }))
                })
            }
            else -> Reply(404)
        }
    }

    private fun commentJson(c: Comment) = buildJsonObject {
        put("id", c.id)
        put("author", userJson(users.first { it.id == c.authorId }))
        put("visibility", c.visibility)
        put("bodyHtml", c.bodyHtml)
        put("createdAt", c.createdAt)
        put("updatedAt", c.updatedAt)
    }

    /** Comments of [t] that [me] may read: their own, public ones, and friends-only ones of friends. */
    private fun visible(t: Thread, me: User) = comments.filter {
        it.threadId == t.id && (it.authorId == me.id || it.visibility != "FRIENDS" || it.authorId in me.friends)
    }

    private fun threadJson(t: Thread, me: User, full: Boolean): JsonObject {
        val shown = visible(t, me)
        return JsonObject(t.anchor + buildJsonObject {
            put("id", t.id)
            put("bookId", t.bookId)
            put("visibleCommentCount", shown.size)
            shown.lastOrNull()?.let { put("latestSnippet", it.bodyText.take(80)); put("latestAt", it.createdAt.removeSuffix("Z")) }
            if (full) put("comments", JsonArray(shown.map(::commentJson)))
        })
    }

    /**
     * Whether [t] lies past where [me] stands in its book: a later page than the position's, or on an EPUB a later
     * spine item than the position CFI's (no position: the start of the book).
     */
    private fun unread(t: Thread, me: User): Boolean {
        val at = progress[me.id to t.bookId]?.position
        t.anchor.str("pageNumber")?.toIntOrNull()?.let { return it > (at?.toIntOrNull() ?: 1) }
        val spine = t.anchor.str("epubSpineIndex")?.toIntOrNull() ?: return false
        val step = at?.let { Regex("^epubcfi\\(/\\d+/(\\d+)").find(it) }?.groupValues?.get(1)?.toInt() ?: 2
        return spine > step / 2 - 1
    }

    /** [author]'s comment on [bookId] at [anchor]; a comment on the same passage (or area of a page) joins its thread. */
    private fun comment(author: User, bookId: Long, anchor: JsonObject, visibility: String, body: String): Comment {
        fun key(a: JsonObject) = listOf(a.str("anchorKind"), a.str("epubCfi"), a.str("pageNumber"), a.str("selectedText"), a.str("rectsJson"))
        val thread = threads.find { it.bookId == bookId && key(it.anchor) == key(anchor) }
            ?: Thread(nextId++, bookId, anchor).also { threads += it }
        return Comment(nextId++, thread.id, author.id, visibility, body).also { comments += it }
    }

    /** A comment as another reader posts it; [anchor] holds the thread's anchor fields (anchorKind, epubSpineIndex...). */
    @Synchronized
    fun addComment(author: User, book: Book, body: String, anchor: JsonObject): Long = comment(author, book.id, anchor, "BOOK", body).threadId

    /** The texts of the comments in [book] (what edits and deletes left). */
    @Synchronized
    fun commentsOf(book: Book): List<String> =
        comments.filter { c -> threads.first { it.id == c.threadId }.bookId == book.id }.map { it.bodyHtml }

    /** The anchors of [book]'s threads, in the order they were started. */
    @Synchronized
    fun anchorsOf(book: Book): List<JsonObject> = threads.filter { it.bookId == book.id }.map { it.anchor }

    private fun comments(method: String, seg: List<String>, query: Map<String, String>, o: JsonObject?, me: User): Reply {
        val rest = seg.drop(1)
        return when {
            rest.size == 3 && rest[0] == "threads" && rest[1] == "book" -> ok(JsonArray(threads.filter {
                it.bookId == rest[2].toLong() &&
                    (query["kind"] == null || it.anchor.str("anchorKind") == query["kind"]) &&
                    visible(it, me).isNotEmpty() &&
                    (query["excludeUnread"] != "true" || !unread(it, me)) &&
                    (query["q"] == null || visible(it, me).any { c -> c.bodyText.contains(query["q"]!!, true) })
            }.map { threadJson(it, me, false) }))
            rest.size == 2 && rest[0] == "threads" -> threads.find { it.id == rest[1].toLong() }?.let { ok(threadJson(it, me, true)) } ?: Reply(404)
            rest == listOf("comments") && method == "POST" -> {
                val anchor = JsonObject(o!!.filterKeys {
                    it in setOf("anchorKind", "epubCfi", "epubSpineIndex", "epubChapterTitle", "pageNumber", "rectsJson", "selectedText")
                })
                val c = comment(me, o.long("bookId")!!, anchor, o.str("visibility") ?: "BOOK", o.str("bodyHtml").orEmpty())
                ok(JsonObject(commentJson(c) + ("threadId" to JsonPrimitive(c.threadId))))
            }
            rest.size == 2 && rest[0] == "comments" -> {
                val c = comments.find { it.id == rest[1].toLong() } ?: return Reply(404)
                if (c.authorId != me.id) return Reply(403)
                if (method == "DELETE") {
                    comments -= c
                    return ok()
                }
                o!!.str("visibility")?.let { c.visibility = it }
                o.str("bodyHtml")?.let { c.bodyHtml = it }
                c.updatedAt = Instant.now().toString()
                ok(commentJson(c))
            }
            else -> Reply(404)
        }
    }

    private fun friends(method: String, seg: List<String>, o: JsonObject?, me: User): Reply {
        fun requestJson(r: FriendRequest) = buildJsonObject {
            put("id", r.id)
            put("requester", userJson(users.first { it.id == r.from }))
            put("addressee", userJson(users.first { it.id == r.to }))
            put("status", r.status)
        }
        val rest = seg.drop(1)
        return when {
            rest.isEmpty() -> ok(JsonArray(users.filter { it.id in me.friends }.map { userJson(it) }))
            rest.size == 1 && rest[0] != "requests" && method == "DELETE" -> {
                val other = users.find { it.id == rest[0].toLong() } ?: return Reply(404)
                me.friends -= other.id
                other.friends -= me.id
                ok()
            }
            rest == listOf("requests") && method == "GET" -> ok(JsonArray(requests.filter {
                it.status == "PENDING" && (it.from == me.id || it.to == me.id)
            }.map(::requestJson)))
            rest == listOf("requests") -> {
                val to = o!!.long("userId")!!
                if (users.none { it.id == to } || to == me.id || to in me.friends) return Reply(400)
                val r = FriendRequest(nextId++, me.id, to)
                requests += r
                ok(requestJson(r))
            }
            rest.size == 3 && rest[0] == "requests" -> {
                val r = requests.find { it.id == rest[1].toLong() && it.status == "PENDING" } ?: return Reply(404)
                // Only the addressee answers a request; only the requester withdraws it.
                when (rest[2]) {
                    "accept", "decline" -> if (r.to != me.id) return Reply(403)
                    "cancel" -> if (r.from != me.id) return Reply(403)
                    else -> return Reply(404)
                }
                r.status = when (rest[2]) { "accept" -> "ACCEPTED"; "decline" -> "DECLINED"; else -> "CANCELLED" }
                if (r.status == "ACCEPTED") {
                    users.first { it.id == r.from }.friends += r.to
                    users.first { it.id == r.to }.friends += r.from
                }
                ok(requestJson(r))
            }
            else -> Reply(404)
        }
    }

    private fun manga(method: String, seg: List<String>, o: JsonObject?, me: User): Reply {
        val library = mangaLibrary.getOrPut(me.id) { mutableMapOf() }
        val rest = seg.drop(1)
        return when {
            rest == listOf("settings") && method == "GET" -> ok(me.mangaSettings)
            rest == listOf("settings") -> { me.mangaSettings = o!!; ok(o) }
            rest == listOf("source-defaults") -> ok(buildJsonObject { put("enabledSources", JsonArray(emptyList())) })
            rest == listOf("search-limits") -> ok(buildJsonObject { put("limit", 20) })
            rest == listOf("search") -> ok(buildJsonObject { put("items", JsonArray(emptyList())) })
            rest == listOf("categories") && method == "GET" -> ok(categories[me.id] ?: JsonObject(emptyMap()))
            rest == listOf("categories") -> { categories[me.id] = o!!; ok(o) }
            rest == listOf("library") -> ok(JsonArray(library.values.toList()))
            rest.size == 2 && rest[0] == "library" && method == "DELETE" -> { library.remove(rest[1].toLong()); ok() }
            rest.size == 2 && rest[0] == "library" -> {
                val id = rest[1].toLong()
                val entry = JsonObject((o ?: JsonObject(emptyMap())) + ("id" to JsonPrimitive(id)))
                library[id] = entry
                ok(entry)
            }
            rest.size == 2 && rest[0] == "series" -> library[rest[1].toLong()]?.let { ok(buildJsonObject { put("manga", it) }) } ?: Reply(404)
            rest.size == 3 && rest[0] == "chapters" && rest[2] == "progress" -> ok()
            else -> Reply(404)
        }
    }

    private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.contentOrNull

    private fun JsonObject.long(key: String): Long? = (this[key] as? JsonPrimitive)?.longOrNull
}
