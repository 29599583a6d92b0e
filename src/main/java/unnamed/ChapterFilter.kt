package unnamed

import kotlinx.serialization.Serializable

/**
 * Filter state for the chapter list: which chapters to show, an optional grouping,
 * and the sort direction.
 */
@Serializable
data class ChapterFilter(
    val show: String = "All chapters",
    val group: String? = null,
    val newestFirst: Boolean = true,
)
