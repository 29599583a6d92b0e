/*
 * Packs several unrelated one-argument callbacks into one function object. kind selects the
 * behaviour, index is the captured integer and target the captured object, and invoke casts target
 * and its argument p1 to whatever that branch expects. Kinds 0 to 5 each have a branch, and any
 * other kind builds a SourceEntryModel. A dispatcher built with the wrong target or argument type
 * for its kind fails its cast when invoked.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.internal.Ref
import top.almedor.plothaven.feature.reader.EbookReaderActivity

class LambdaDispatcher(
    val index: Int,
    val target: Any?,
    val kind: Byte,
) : (Any?) -> Any? {
    /**
     * Takes the same fields with the first two arguments swapped, so both constructors produce
     * identical dispatchers.
     */
    constructor(target: Any?, index: Int, kind: Byte) : this(index, target, kind)

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0.toByte() -> {
                val cursor = target as MutableMap<Int, Int>
                val coordinates = p1 as LayoutCoordinates
                // horizontal position relative to the parent, 0 when there is no parent
                cursor[index] = coordinates.parentLayoutCoordinates
                    ?.localPositionOf(coordinates, Offset.Zero)
                    ?.x
                    ?.toInt()
                    ?: 0
                Unit
            }

            // Clears any highlighted item and queues a new note. Its anchor is a PDF selection on
            // page index covering the given text marks, with null as the pair's first element.
            1.toByte() -> {
                val screen = target as EbookReaderActivity
                val marks = p1 as List<PdfTextMark>
                screen.highlightIndex.value = null
                screen.pendingNote.value =
                    null to Anchor(
                        kind = AnchorKind.PDF_SELECTION,
                        pageNumber = index,
                        rects = marks,
                    )
                Unit
            }

            2.toByte() -> {
                val ref = target as Ref.ObjectRef<Boolean?>
                val state = p1 as PlayerOptions
                val result = state.isSelected(index)
                ref.element = result
                result
            }

            // itemCount is read between enterNonObservable and restoreSnapshot, and the finally
            // restores the snapshot and its observer even if the read throws. Example: index 5
            // with itemCount -1 gives 2 items, scheduling 5 and 6.
            3.toByte() -> {
                val scope = p1 as PrefetchScope
                val snapshot = ComposeUtils.currentSnapshot()
                val observer = snapshot?.readObserver()
                val entered = ComposeUtils.enterNonObservable(snapshot)
                // -1 means no explicit count was set
                val toDraw = try {
                    scope.itemCount.takeUnless { it == -1 } ?: 2
                } finally {
                    ComposeUtils.restoreSnapshot(snapshot, entered, observer)
                }
                repeat(toDraw) { offset -> scope.schedule(index + offset) }
            }

            // Returns a copy with chapter set one past index (index 0 gives chapter 1) and
            // bytesDownloaded taken from the captured counter.
            4.toByte() -> {
                val chapter = target as Ref.LongRef
                val job = p1 as ChapterDownloadJob
                job.copy(chapter = index + 1, bytesDownloaded = chapter.element)
            }

            // Inserts the captured items into the argument list starting at position index and
            // returns the Boolean result of addAll.
            5.toByte() -> {
                val items = target as Collection<Any?>
                val list = p1 as MutableList<Any?>
                list.addAll(index, items)
            }

            else -> {
                // Any kind other than 0 to 5 lands here. service is the first metadata name, or
                // null when the list is empty.
                val metadata = target as ComposeEmptyState
                val response = p1 as SourceResponse
                val payload = response.payload
                val service = payload.metadata.names.firstOrNull()
                SourceEntryModel(
                    payload,
                    response.source,
                    response.options,
                    service,
                    index,
                    EntryState(20.toByte()),
                    metadata,
                )
            }
        }
}
