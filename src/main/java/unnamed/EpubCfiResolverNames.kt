package unnamed

import top.almedor.plothaven.feature.reader.EbookReaderActivity
import top.almedor.plothaven.feature.reader.book
import top.almedor.plothaven.feature.reader.fileFor

/** The CFI script runs in the navigator's web view. */
typealias JsEvaluator = ReaderNavigator

suspend fun ReaderNavigator.evaluate(script: String): Any? = evaluateJavascript(script)

/** A resolved CFI range: the text around and at it, and the selector of its element. */
data class TextContext(val before: String, val highlight: String, val after: String, val cssSelector: String?)

/** The package's spine items in reading order (CFI spine steps count every itemref). */
val BookDocument.Package.chapters: List<BookDocument.Chapter>
    get() = spine.itemrefs.mapNotNull { ref -> (ref as? SpineItemRef)?.let { r -> manifest.firstOrNull { it.id == r.idref } } }

fun Annotation2(locate: Entry2, target: MediaType2, style: PageDescriptor, metadata: Metadata): Annotation2 =
    Annotation2(locate, target, null, style, metadata)

fun PageDescriptor(pages: Map<String, Any>): PageDescriptor = PageDescriptor(otherLocations = pages)

internal typealias ReaderBridge = EpubCfiResolver

private val resolvers = HashMap<EbookReaderActivity, EpubCfiResolver>()

/** The EPUB reader's CFI resolver; null for PDF, before the navigator exists, or without the CFI script. */
internal val EbookReaderActivity.bridge: EpubCfiResolver?
    get() = synchronized(resolvers) {
        // A resolver holds its navigator and so its activity: those of destroyed activities are dropped.
        resolvers.keys.removeAll { it.isDestroyed }
        resolvers[this]?.let { return it }
        val navigator = readerFragment as? EpubReaderFragment ?: return null
        val library = AppGraph.from(this).library
        val book = library.book(bookId) ?: return null
        runCatching { EpubCfiResolver(this, navigator, navigator.publication, library.fileFor(book)) }.getOrNull()
            ?.also { resolvers[this] = it }
    }

internal suspend fun EpubCfiResolver.resolveAnchor(cfi: String, entry: Entry2): TextContext? = resolveRange(cfi, entry)

internal suspend fun EpubCfiResolver.currentCfi(entry: Entry2): String? = getCurrentCfi(entry)

internal fun EpubCfiResolver.Companion.locatorFor(resolver: EpubCfiResolver, entry: Entry2, range: TextContext): Annotation2? =
    makeSearchResult(resolver, entry, range)
