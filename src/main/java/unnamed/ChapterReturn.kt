package unnamed

import kotlinx.serialization.Serializable

/** Where leaving a manga chapter returns to. */
@Serializable
enum class ChapterReturn {
    SERIES,
    PREVIOUS,
}
