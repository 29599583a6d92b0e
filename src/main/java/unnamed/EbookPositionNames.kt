package unnamed

// The EPUB positions' names as PositionCalculator and ProgressSyncJob call them: a locator (BookMetadata), its media type and locations.

typealias Color2 = MediaType2
typealias HighlightStyle = PageDescriptor

val ChapterRef.color: MediaType2? get() = mediaType

fun ChapterRef.toUrl(): Entry2 = resolveUrl()

val Annotation2.style: PageDescriptor get() = locations

fun Annotation2.copy(style: PageDescriptor): Annotation2 = copy(locations = style)

/** The container's resource at url; null when it holds none. */
fun ChapterSource2.open(url: Entry2): StepProvider? = get(url as? ResourceUrls ?: ResourceUrls(url.uri))

/** Runs block on the resource, then closes it. */
inline fun <R> StepProvider.use(block: (StepProvider) -> R): R =
    try { block(this) } finally { close() }
