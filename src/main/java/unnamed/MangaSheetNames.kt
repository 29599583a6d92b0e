/*
 * Exposes the manga reader's comment sheets as static entry points that take an explicit Composer
 * and untyped callbacks. Each one casts its callbacks to concrete function types and runs its
 * composable body through show, which calls the lambda as a (Composer, Int) function. A thread is
 * handed out as the pair built by region(): its id and an Anchor. RegionSheet.show loads one page
 * and that page's threads, and picker turns a drag into a rectangle measured in fractions of the
 * page. SheetViews.regionPreview then opens either an existing region's thread or a form for a new
 * comment on that region.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

// The manga reader's sheets under the names ReaderUtils gives them: its comments sheet is the readers' CommentsSheet.

@Suppress("UNCHECKED_CAST")
private fun Composer.show(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(this, 0)
}

/** A comic page's thread as the reader's picked region: its id and its anchor. */
private fun CommentThread.region() = id to Anchor(kind, pageNumber = pageNumber, rects = rects, selectedText = selectedText)

object SheetViews {
    // Shows CommentsSheet for entry id and anchor kind; a thread chosen there reaches onOpen as
    // its region() pair, not as the thread itself.
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun comments(
        id: Long, kind: AnchorKind, onOpen: Function1<*, *>, onDismiss: Function0<*>, page: Int, onCommentPage: Function0<*>, count: Int,
        composer: Composer, changed: Int,
    ) = composer.show {
        CommentsSheet(id, kind, {}, onDismiss as () -> Unit, page, onCommentPage as () -> Unit, count) { thread ->
            (onOpen as (Any?) -> Any?).invoke(thread.region())
        }
    }

    /** A picked region: its thread ([regionId]), or a new comment on the region ([data]) posted with StartLoadingAction. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun regionPreview(
        id: Long, regionId: Long?, data: RegionData, onClose: Function0<*>, onSaved: Function0<*>, onJump: Function1<*, *>,
        composer: Composer, changed: Int,
    ) = composer.show {
        val close = onClose as () -> Unit
        // With a thread id the existing thread's dialog is shown, and close serves as both of its
        // dismiss callbacks; return@show skips the new-comment form.
        if (regionId != null) {
            CommentThreadDialog(id, regionId, AnchorKind.CBX_REGION, close, close) {}
            return@show
        }
        // The form's state lives in these holders, which StartLoadingAction reads and writes; the
        // visibility target starts at CommentVisibility.BOOK.
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        val saving = remember { mutableStateOf(false) }
        val comment = remember { mutableStateOf<Any?>(null) }
        val target = remember { mutableStateOf<Any?>(CommentVisibility.BOOK) }
        val text = remember { mutableStateOf<Any?>("") }
        val highlight = remember { mutableStateOf<Any?>(null) }
        val savedId = remember { mutableStateOf<Any?>(null) }
        val attempts = remember { mutableStateOf<Any?>(0) }
        ReaderSheet(close) {
            Text("Comment on this area", Modifier.padding(horizontal = 20.dp), style = ReaderTypography.title)
            // The page caption appears only when the anchor carries a page number.
            data.pageNumber?.let { Text("Page $it", Modifier.padding(horizontal = 20.dp), style = ReaderTypography.caption) }
            OutlinedTextField(text.value as String, { text.value = it }, Modifier.fillMaxWidth().padding(20.dp), label = { Text("Add a comment") }, colors = FieldColors)
            // The callback given to StartLoadingAction runs onSaved before it closes the sheet.
            val post = StartLoadingAction(
                scope, saving, AppGraph.from(context).comments, data, id, comment, target, text, highlight, savedId,
                { (onSaved as () -> Unit)(); close() }, attempts, context,
            )
            // The label reads "Saving…" while saving, and the boolean argument is false while
            // saving or while the text is blank or whitespace.
            AppComponentsKt.settingsItem(if (saving.value) "Saving\u2026" else "Post", post, Modifier.padding(horizontal = 20.dp), null,
                !saving.value && (text.value as String).isNotBlank(), null, unnamed.Composer.of(currentComposer), 0, 0x28)
        }
    }
}

/**
 * The region picker of a comic page: the page with its commented regions; dragging marks a new region
 * (onSelect gets its rect, as fractions of the page), a listed thread opens its region (onPicked).
 */
object RegionSheet {
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun show(
        id: Long, kind: AnchorKind, pageNumber: Int, loadPage: Function1<*, *>, readCount: Int, onPicked: Function1<*, *>,
        onSelect: Function1<*, *>, onDismiss: Function0<*>, composer: Composer, changed: Int,
    ) = composer.show {
        // loadPage runs again only when pageNumber changes; the threads reload when id or
        // readCount changes.
        val context = LocalContext.current
        val bitmap = remember { mutableStateOf<Bitmap?>(null) }
        val threads = remember { mutableStateOf<List<CommentThread>>(emptyList()) }
        LaunchedEffect(pageNumber) { bitmap.value = (loadPage as suspend () -> Bitmap?).invoke() }
        LaunchedEffect(id, readCount) {
            // If loading fails the list is left empty, and only threads on this page are kept.
            threads.value = runCatching { AppGraph.from(context).comments.loadComments(id, kind) }.getOrDefault(emptyList())
                .filter { it.pageNumber == pageNumber }
        }
        ReaderSheet(onDismiss as () -> Unit) {
            Text("Comment on this area", Modifier.padding(horizontal = 20.dp), style = ReaderTypography.title)
            // Until the bitmap arrives only the title and the thread list are shown.
            bitmap.value?.let { picker(it, pageNumber, threads.value, onSelect, Modifier.fillMaxWidth().padding(20.dp)) }
            LazyColumn(Modifier.heightIn(max = 240.dp), content = ListContent(threads.value, { thread: CommentThread ->
                (onPicked as (Any?) -> Any?).invoke(thread.region())
            }, 0))
        }
    }

    /** [page] with [threads]' regions; a drag marks a new region, which [onSelect] gets as fractions of the page. */
    @Composable
    @Suppress("UNCHECKED_CAST")
    fun picker(page: Bitmap, pageNumber: Int, threads: List<CommentThread>, onSelect: Function1<*, *>, modifier: Modifier) {
        // Keyed on the bitmap, so a new page drops the previous selection.
        val start = remember(page) { mutableStateOf<Offset?>(null) }
        val end = remember(page) { mutableStateOf<Offset?>(null) }
        // The height is coerced to at least 1 so the ratio never divides by zero; an 800×1200 page
        // gives 0.667.
        Box(modifier.aspectRatio(page.width.toFloat() / page.height.coerceAtLeast(1))) {
            Image(page.asImageBitmap(), "Page $pageNumber", Modifier.matchParentSize())
            // Keyed on pageNumber, so gesture detection restarts with the new page.
            Canvas(Modifier.matchParentSize().pointerInput(pageNumber) {
                detectDragGestures(
                    orientationLock = null,
                    // The area starts where the finger went down, not where the drag passed the touch slop.
                    onDragStart = { down, _, _ -> start.value = down.position; end.value = down.position },
                    onDragEnd = {
                        val a = start.value
                        val b = end.value
                        if (a != null && b != null) {
                            // Dividing by the canvas size gives fractions: on a 400×600 canvas, a
                            // drag from (300,450) to (100,150) gives RectF(0.25, 0.25, 0.75,
                            // 0.75). Because of minOf and maxOf, dragging in any direction gives
                            // the same rectangle.
                            val w = size.width.toFloat()
                            val h = size.height.toFloat()
                            (onSelect as (Any?) -> Any?).invoke(listOf(RectF(
                                minOf(a.x, b.x) / w, minOf(a.y, b.y) / h, maxOf(a.x, b.x) / w, maxOf(a.y, b.y) / h,
                            )))
                        }
                    },
                ) { change, _ -> end.value = Offset(change.position.x.coerceIn(0f, size.width.toFloat()), change.position.y.coerceIn(0f, size.height.toFloat())) }
            }) {
                // Stored rects are fractions, so they are scaled back to pixels here and drawn as
                // yellow outlines.
                for (thread in threads) for (r in thread.rects) {
                    drawRect(Color.Yellow, Offset(r.left * size.width, r.top * size.height),
                        Size(r.width() * size.width, r.height() * size.height), style = Stroke(2f))
                }
                // The selection is kept in pixels, and onDragEnd doesn't clear it, so the cyan
                // outline stays after the finger lifts.
                val a = start.value
                val b = end.value
                if (a != null && b != null) {
                    drawRect(Color.Cyan, Offset(minOf(a.x, b.x), minOf(a.y, b.y)), Size(kotlin.math.abs(b.x - a.x), kotlin.math.abs(b.y - a.y)), style = Stroke(2f))
                }
            }
        }
    }
}
