/*
 * Builds the comment's JSON body from the book id, anchor, visibility and text, posts it through
 * the repository's API client, and reads the joined thread's id from the reply.
 */
package unnamed

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/** Posts a new comment on [anchor] of the server book [bookId]; gives the id of the thread it joined. */
class UpdateCommentRequest(
    private val repository: CommentRepository,
    private val bookId: Long,
    private val visibility: CommentVisibility?,
    private val text: String,
    private val anchor: Anchor,
) : () -> Long? {
    override fun invoke(): Long? {
        val body = buildJsonObject {
            put("bookId", bookId)
            put("anchorKind", anchor.kind.name)
            // Each optional anchor field is left out of the body when null, not sent as JSON null.
            anchor.cfi?.let { put("epubCfi", it) }
            anchor.chapterTitle?.let { put("epubChapterTitle", it) }
            anchor.pageNumber?.let { put("pageNumber", it) }
            put("rectsJson", CommentRepository.rectsJson(anchor.rects))
            anchor.selectedText?.let { put("selectedText", it) }
            // A null visibility is sent as BOOK.
            put("visibility", (visibility ?: CommentVisibility.BOOK).name)
            // The text is HTML-escaped before it is sent as bodyHtml.
            put("bodyHtml", CommentRepository.escapeHtml(text))
        }
        val reply = repository.apiClient.postJson("POST", "/api/v1/social-comments/comments", body)
        // A null reply gives null; otherwise the id is read from the reply object's threadId
        // field.
        return reply?.jsonObject?.let { ShelfRuleHelpers.getJsonLong(it, "threadId") }
    }
}
