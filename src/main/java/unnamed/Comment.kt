package unnamed

import java.time.LocalDateTime

/** One comment of a thread, with its body already reduced to plain text. */
data class Comment(
    val id: Long,
    @JvmField
    val author: UserSummary,
    @JvmField
    val visibility: CommentVisibility,
    val body: String,
    @JvmField
    val createdAt: LocalDateTime?,
    @JvmField
    val edited: Boolean,
)
