package unnamed

import android.graphics.RectF

/**
 * Comments are held as Comment items alongside the anchor data.
 */
data class Thread(
    val id: Long,
    val kind: AnchorKind,
    val cfi: String?,
    val chapterTitle: String?,
    val pageNumber: Int?,
    val rects: List<RectF>,
    val selectedText: String?,
    val comments: List<Comment>,
)
