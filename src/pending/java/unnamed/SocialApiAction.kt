package unnamed

import android.text.Html
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

// kind selects which friends/comments request this action performs
class SocialApiAction(val repository: CommentRepository, val targetId: Long, val kind: Byte) : () -> Any {
    /**
     * Codes 0–5 are one-shot friend or comment mutations; any other code fetches the thread for
     * targetId and maps it to a HighlightThread.
     */
    override fun invoke(): Any {
        val api = repository.api
        return when (kind) {
            // targetId is a friend request id here, and in codes 3 and 4.
            0.toByte() -> api.postJson("POST", buildString { append("/api/v1/friends/requests/"); append(targetId); append("/decline") }, null)
            1.toByte() -> api.postJson("DELETE", buildString { append("/api/v1/social-comments/comments/"); append(targetId) }, null)
            // Unlike the other codes, this sends targetId in the body as userId, not in the path.
            2.toByte() -> api.postJson("POST", "/api/v1/friends/requests", buildJsonObject { put("userId", targetId) })
            3.toByte() -> api.postJson("POST", buildString { append("/api/v1/friends/requests/"); append(targetId); append("/cancel") }, null)
            4.toByte() -> api.postJson("POST", buildString { append("/api/v1/friends/requests/"); append(targetId); append("/accept") }, null)
            // Same DELETE verb as code 1, but on the friends path, so targetId names a friend.
            5.toByte() -> api.postJson("DELETE", buildString { append("/api/v1/friends/"); append(targetId) }, null)
            else -> {
                // Throws if the response is not a JSON object; missing fields below fall back to
                // null, 0 or an empty list.
                val obj = api.getJson("/api/v1/social-comments/threads/$targetId").jsonObject
                HighlightThread(
                    id = obj.getJsonLong("id") ?: 0L,
                    anchorKind = CommentRepository.parseAnchorKind(obj.getJsonString("anchorKind")),
                    epubCfi = obj.getJsonString("epubCfi"),
                    epubChapterTitle = obj.getJsonString("epubChapterTitle"),
                    pageNumber = obj.getJsonInt("pageNumber"),
                    rects = CommentRepository.parseRects(obj.getJsonString("rectsJson")),
                    selectedText = obj.getJsonString("selectedText"),
                    comments = (obj["comments"] as? JsonArray)?.mapNotNull { element ->
                        val commentObject = element.jsonObject
                        // A comment without an id is dropped, so the comments list can be shorter
                        // than the JSON array.
                        val id = commentObject.getJsonLong("id") ?: return@mapNotNull null
                        Comment(
                            id = id,
                            author = CommentRepository.parseAuthor(commentObject["author"])
                                ?: UserSummary(0L, "someone", null),
                            visibility = if (commentObject.getJsonString("visibility") == "FRIENDS") {
                                // Only the exact string "FRIENDS" maps here; any other or absent
                                // visibility becomes BOOK.
                                Target.FRIENDS
                            } else {
                                Target.BOOK
                            },
                            body = commentObject.getJsonString("bodyText") ?: commentObject.getJsonString("bodyHtml")
                                ?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString().trim() }.orEmpty(),
                            createdAt = CommentRepository.parseTime(commentObject.getJsonString("createdAt")),
                            edited = commentObject.getJsonString("updatedAt") != null &&
                                commentObject.getJsonString("updatedAt") != commentObject.getJsonString("createdAt"),
                        )
                    }.orEmpty(),
                )
            }
        }
    }
}
