package unnamed

import kotlinx.serialization.Serializable

/** Ebook layout: paginated or scrolled. */
@Serializable
enum class ReadingFlow {
    PAGED,
    SCROLL,
}
