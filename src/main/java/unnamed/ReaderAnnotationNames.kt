package unnamed

// The reader's bookmark actions name the annotation kind and the current locator this way.
typealias BookmarkType = AnnotationKind
typealias BookMetadata = Annotation2

/** The text at the locator: the highlighted text, or what follows the position. */
val Annotation2.excerpt: Metadata get() = text

val Metadata.snippet: String? get() = after

/** Deletes one annotation (bookmark, highlight or note) by id. */
fun BookmarkSink<BookLibraryState>.delete(annotationId: String) =
    update { state -> state.copy(annotations = state.annotations.filterNot { it.id == annotationId }) }
