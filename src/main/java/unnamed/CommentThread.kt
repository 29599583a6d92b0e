package unnamed

import android.graphics.RectF
import java.time.LocalDateTime

/** A thread as listed for a book: its anchor and a summary of the comments the user may see. */
data class CommentThread(
    val id: Long,
    val kind: AnchorKind,
    val epubCfi: String?,
    val epubSpineIndex: Int?,
    val epubChapterTitle: String?,
    val pageNumber: Int?,
    val rects: List<RectF>,
    val selectedText: String?,
    val visibleCommentCount: Int,
    val latestSnippet: String?,
    val latestAt: LocalDateTime?,
)
