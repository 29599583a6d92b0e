package unnamed

import java.time.LocalDateTime

/** One comment of a thread, with its body already reduced to plain text. */
data class Comment(
    val id: Long,
    val author: UserSummary,
    val visibility: CommentVisibility,
    val body: String,
    val createdAt: LocalDateTime?,
    val edited: Boolean,
)
