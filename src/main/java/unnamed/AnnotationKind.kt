package unnamed

import kotlinx.serialization.Serializable

/**
 * What a saved annotation is: a highlighted passage, a highlight with a note, or a bookmark.
 */
@Serializable
enum class AnnotationKind {
    HIGHLIGHT,
    NOTE,
    BOOKMARK,
}
