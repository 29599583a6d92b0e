package unnamed

// What ReaderPageLoader2 (the jump to a comment thread's place in the open book) reads of the reader.

/** The thread jumped to: its id (the key of its placed highlight in the activity's cache), its CFI and its page. */
typealias ProgressResult = CommentThread

/** The package document's spine, which a CFI's spine step counts in. */
val BookDocument.spine: Spine get() = metadata.spine

/** The spine's itemref at [index] (CFI spine steps count every itemref), or null past its end. */
fun Spine.getOrNull(index: Int): SpineItemRef? = itemrefs.getOrNull(index) as? SpineItemRef

/** Opens a spine item of the book the reader was handed at its start; false when the book doesn't hold it. */
fun ReaderNavigator.goToLink(ref: SpineItemRef): Boolean {
    val publication = ReaderHandoff.publication ?: return false
    val chapter = publication.metadata.manifest.firstOrNull { it.id == ref.idref } ?: return false
    return publication.locatorFor(chapter.href.toString())?.let { go(it) } ?: false
}

/** Goes to a locator held untyped (the activity's cache of placed highlights holds them so). */
fun ReaderNavigator.goTo(target: Any): Boolean = go(target as Annotation2)

/** The resource a locator points into. */
val Annotation2.assetUrl: Entry2 get() = href

// The CFI work of the reader's helper is done by the activity's CFI resolver.
internal suspend fun BookmarkHelper.findSpineIndex(cfi: String): Int? = activity.bridge?.findSpineIndex(cfi)

internal suspend fun BookmarkHelper.resolveRange(cfi: String, entry: Entry2): TextContext? = activity.bridge?.resolveRange(cfi, entry)

internal fun EpubCfiResolver.Companion.makeSearchResult(helper: BookmarkHelper, loc: Entry2, ctx: TextContext): Annotation2? =
    helper.activity.bridge?.let { makeSearchResult(it, loc, ctx) }

/**
 * The publication's positions, each as a locator: a PDF's pages (1-based positions, as the PDF
 * navigator goes to them), else its reading-order resources.
 */
suspend fun BookDocument.positions(): List<Annotation2> {
    val pdf = linearItems.firstOrNull { it.mediaType?.matches(MediaType2.PDF) == true }
        ?: return linearItems.mapNotNull { locatorFor(it.href.toString()) }
    val count = pageCount()
    return (0 until count).map { index ->
        Annotation2(
            pdf.href, MediaType2.PDF, titleOf(pdf.href.toString()),
            PageDescriptor(listOf("page=${index + 1}"), index.toDouble() / count, index + 1, index.toDouble() / count),
        )
    }
}
