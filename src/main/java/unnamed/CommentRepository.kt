package unnamed

import android.graphics.RectF
import android.text.TextUtils
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * Social comments, friends and stats on the account server. The requests themselves are the
 * blocking tasks (FetchCommentThreadsTask, SocialApiAction, ReadingFetcher...); this runs them off
 * the main thread.
 */
class CommentRepository(val apiClient: SyncServerApi, val appHost: AppHost) {
    @Suppress("UNCHECKED_CAST")
    suspend fun fetchThreads(task: FetchCommentThreadsTask): List<CommentThread> = execute(task) as List<CommentThread>

    /** The threads of [bookId] anchored as [kind], unfiltered. */
    suspend fun loadComments(bookId: Long, kind: AnchorKind): List<CommentThread> =
        fetchThreads(FetchCommentThreadsTask(this, bookId, kind, false, null))

    /** One thread with the comments the user may read. */
    suspend fun fetch(threadId: Long): Thread = execute(SocialApiAction(this, threadId, 6)) as Thread

    /** Runs a save request; a new comment's request gives the id of its thread, an edit gives null. */
    suspend fun save(request: () -> Any?): Long? = execute(request) as? Long

    companion object {
        suspend fun <T> execute(block: () -> T): T = withContext(Dispatchers.IO) { block() }

        /** Unknown or missing kinds are read as EPUB passages, the kind most threads have. */
        @JvmStatic
        fun parseAnchorKind(name: String?): AnchorKind = AnchorKind.entries.find { it.name == name } ?: AnchorKind.EPUB_CFI

        /** rectsJson is an array of {left, top, right, bottom}; anything unreadable gives no rects. */
        @JvmStatic
        fun parseRects(json: String?): List<RectF> {
            if (json.isNullOrBlank()) return emptyList()
            return runCatching {
                AppJson.json.parseToJsonElement(json).jsonArray.map {
                    val o = it.jsonObject
                    RectF(o.float("left"), o.float("top"), o.float("right"), o.float("bottom"))
                }
            }.getOrDefault(emptyList())
        }

        @JvmStatic
        fun rectsJson(rects: List<RectF>): String = buildJsonArray {
            for (r in rects) {
                add(buildJsonObject { put("left", r.left); put("top", r.top); put("right", r.right); put("bottom", r.bottom) })
            }
        }.toString()

        private fun JsonObject.float(key: String): Float = ShelfRuleHelpers.getJsonDouble(this, key)?.toFloat() ?: 0f

        /** A user object needs an id and a username; the display name may be missing. */
        @JvmStatic
        fun parseUser(element: JsonElement?): UserSummary? {
            val o = element as? JsonObject ?: return null
            val id = ShelfRuleHelpers.getJsonLong(o, "id") ?: return null
            val username = ShelfRuleHelpers.getJsonString(o, "username") ?: return null
            return UserSummary(id, username, ShelfRuleHelpers.getJsonString(o, "name"))
        }

        /** Server times come as local date-times or as instants; instants are shown in this device's zone. */
        @JvmStatic
        fun parseDateTime(text: String?): LocalDateTime? {
            if (text == null) return null
            return runCatching { LocalDateTime.parse(text) }.getOrNull()
                ?: runCatching { LocalDateTime.ofInstant(Instant.parse(text), ZoneId.systemDefault()) }.getOrNull()
        }

        /** Comments are stored as HTML: the typed text is escaped and its line breaks kept. */
        @JvmStatic
        fun escapeHtml(text: String): String = TextUtils.htmlEncode(text).replace("\n", "<br>")
    }
}
