/*
 * Runs one friends or social-comments request for targetId through the repository's API client
 * when invoked. Kinds 0 to 5 send a POST or DELETE and return whatever postJson returns. Any other
 * kind fetches a comment thread and maps its JSON into a Thread holding Comments, using
 * CommentRepository's parsers for anchor kind, rects, authors and dates.
 */
package unnamed

import android.text.Html
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

// kind selects which friends/comments request this action performs
class SocialApiAction(val repository: CommentRepository, val targetId: Long, val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        val api = repository.apiClient
        return when (kind) {
            // The id goes into the path, so targetId 42 gives POST
            // /api/v1/friends/requests/42/decline with no body.
            0.toByte() -> api.postJson("POST", buildString { append("/api/v1/friends/requests/"); append(targetId); append("/decline") }, null)
            1.toByte() -> api.postJson("DELETE", buildString { append("/api/v1/social-comments/comments/"); append(targetId) }, null)
            // Creating a request is the only kind that sends a JSON body, with the user id as
            // userId instead of in the path.
            2.toByte() -> api.postJson("POST", "/api/v1/friends/requests", buildJsonObject { put("userId", targetId) })
            3.toByte() -> api.postJson("POST", buildString { append("/api/v1/friends/requests/"); append(targetId); append("/cancel") }, null)
            4.toByte() -> api.postJson("POST", buildString { append("/api/v1/friends/requests/"); append(targetId); append("/accept") }, null)
            5.toByte() -> api.postJson("DELETE", buildString { append("/api/v1/friends/"); append(targetId) }, null)
            else -> {
                // Fallback for every unlisted kind, reading the thread as a JSON object; a thread
                // without an id gets 0L.
                val obj = api.getJson("/api/v1/social-comments/threads/$targetId").jsonObject
                Thread(
                    id = ShelfRuleHelpers.getJsonLong(obj, "id") ?: 0L,
                    kind = CommentRepository.parseAnchorKind(ShelfRuleHelpers.getJsonString(obj, "anchorKind")),
                    cfi = ShelfRuleHelpers.getJsonString(obj, "epubCfi"),
                    chapterTitle = ShelfRuleHelpers.getJsonString(obj, "epubChapterTitle"),
                    pageNumber = ShelfRuleHelpers.getJsonInt(obj, "pageNumber"),
                    rects = CommentRepository.parseRects(ShelfRuleHelpers.getJsonString(obj, "rectsJson")),
                    selectedText = ShelfRuleHelpers.getJsonString(obj, "selectedText"),
                    comments = (obj["comments"] as? JsonArray)?.mapNotNull { element ->
                        val commentObject = element.jsonObject
                        // A comment without an id is dropped, so the other comments in the thread
                        // are still kept.
                        val id = ShelfRuleHelpers.getJsonLong(commentObject, "id") ?: return@mapNotNull null
                        // A missing author becomes a placeholder user with id 0. bodyText is used
                        // if present; otherwise bodyHtml is rendered to plain text and trimmed,
                        // and an empty string is used if both are missing. edited is true only
                        // when updatedAt exists and differs from createdAt.
                        Comment(
                            id = id,
                            author = CommentRepository.parseUser(commentObject["author"])
                                ?: UserSummary(0L, "someone", null),
                            visibility = if (ShelfRuleHelpers.getJsonString(commentObject, "visibility") == "FRIENDS") {
                                // Only the exact string FRIENDS maps here; a missing visibility or
                                // any other value becomes BOOK.
                                CommentVisibility.FRIENDS
                            } else {
                                CommentVisibility.BOOK
                            },
                            body = ShelfRuleHelpers.getJsonString(commentObject, "bodyText") ?: ShelfRuleHelpers.getJsonString(commentObject, "bodyHtml")
                                ?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString().trim() }.orEmpty(),
                            createdAt = CommentRepository.parseDateTime(ShelfRuleHelpers.getJsonString(commentObject, "createdAt")),
                            edited = ShelfRuleHelpers.getJsonString(commentObject, "updatedAt") != null &&
                                ShelfRuleHelpers.getJsonString(commentObject, "updatedAt") != ShelfRuleHelpers.getJsonString(commentObject, "createdAt"),
                        )
                    }.orEmpty(),
                )
            }
        }
    }
}
