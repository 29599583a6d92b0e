package unnamed

// PageSequence's names for ChapterRef, Annotation2 and PageDescriptor members (readium's per-resource positions).
val ChapterRef.style: MediaType2? get() = mediaType

val ChapterRef.index: String? get() = title

fun Annotation2(text: Entry2, style: MediaType2, sourceIndex: String?, descriptor: PageDescriptor): Annotation2 =
    Annotation2(href = text, mediaType = style, title = sourceIndex, locations = descriptor)

fun PageDescriptor(pageIndex: Int, progress: Double): PageDescriptor =
    PageDescriptor(position = pageIndex, totalProgression = progress)
