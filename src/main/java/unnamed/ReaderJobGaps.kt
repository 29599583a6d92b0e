@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.node.LayoutNode
import top.almedor.plothaven.feature.reader.EbookReaderActivity

/** The receiver of MangaSourceFetcher's first mode: a drag whose state takes a position, an item id and a count. */
interface DragHandler {
    val state: SourceDragState
}

interface SourceDragState {
    val position: Int

    fun update(position: Int, id: Long, count: Int)
}

// The activity's own fields that the chapter and social loaders read; private there, the compiled loaders reached them through accessors.
private fun EbookReaderActivity.field(name: String): Any? =
    EbookReaderActivity::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

val EbookReaderActivity.bookmarkHelper: BookmarkHelper? get() = field("bookmarkHelper") as BookmarkHelper?

@Suppress("UNCHECKED_CAST")
val EbookReaderActivity.cache: LinkedHashMap<Any, Any> get() = field("cache") as LinkedHashMap<Any, Any>

/** A comment's CFI in the shown book: the chapter it points into and the text it resolves to there (null when that chapter is not shown). */
@Suppress("UNUSED_PARAMETER")
internal suspend fun BookmarkHelper.locate(cfi: String, document: ReaderDocument): Pair<Entry2, TextContext>? {
    val resolver = activity.bridge ?: return null
    val entry = publication.content.chapters.getOrNull(resolver.findSpineIndex(cfi) ?: return null)?.locate() ?: return null
    return resolver.resolveAnchor(cfi, entry)?.let { entry to it }
}

object HighlightResolver {
    /** The locator of a resolved comment range, as the navigator's decorations take it. */
    @Suppress("UNUSED_PARAMETER")
    internal fun toHighlight(helper: BookmarkHelper, document: ReaderDocument, range: Pair<Entry2, TextContext>): Annotation2? =
        helper.activity.bridge?.let { EpubCfiResolver.locatorFor(it, range.first, range.second) }
}

object IdFormat {
    fun withPrefix(id: Any, prefix: String): String = "$prefix$id"
}

/** A decoration over a locator held untyped (the activity's cache of placed highlights). */
fun Decoration(id: String, locator: Any, style: DecorationStyle): Decoration = Decoration(id, locator as Annotation2, style)

/** Draws decorations of a group as the navigator's underlines in their tint. */
fun EpubReaderFragment.applyDecorations(list: List<Decoration>, group: String) =
    applyDecorations(list.map { NavDecoration(it.id, it.locator, UnderlineMark(it.style.tint), it.extras) }, group)

// Compose's semantics sort breaks ties by the layout node (z-index, then place order) and then by the node id.
internal val ChapterItem.chapter: LayoutNode get() = node.layoutNode

internal fun LayoutNode.number(): Float = measurePassDelegate.zIndex

internal fun LayoutNode.sourceOrder(): Int = placeOrder

val ChapterItem.index: Int get() = node.id
