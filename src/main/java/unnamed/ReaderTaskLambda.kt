/*
 * A single suspend function object that runs one of nineteen task bodies, chosen by taskKind, and
 * hands each body its inputs through four untyped argument slots that the body casts to the types
 * it expects. Callers pick a constructor to match the slots a body reads, and the shorter
 * constructors fill the leading slots with null. Some bodies pass work on to other lambda objects,
 * and runBookSync builds a new ReaderTaskLambda of kind 18 so that runDownloadBook runs on the IO
 * dispatcher. Most bodies return Unit, while a few return a computed value, and a slot holding the
 * wrong type fails with ClassCastException at its cast.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.view.ScrollCaptureSession
import androidx.compose.foundation.gestures.Orientation as ScrollOrientation
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import java.io.File
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import java.util.function.Consumer
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

// Coroutine/continuation task runner.
class ReaderTaskLambda(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    // Selects which task body runs.
    val taskKind: Byte,
) : suspend (Any?) -> Any? {

    /**
     * Leaves firstArg null, for bodies that read only the last three slots.
     */
    constructor(secondArg: Any?, thirdArg: Any?, fourthArg: Any?, taskKind: Byte) :
        this(null, secondArg, thirdArg, fourthArg, taskKind)

    /**
     * Leaves the first two slots null; runBookSync uses this form, putting the Book in thirdArg
     * and the downloader in fourthArg, the slots runDownloadBook reads.
     */
    constructor(thirdArg: Any?, fourthArg: Any?, taskKind: Byte) :
        this(null, null, thirdArg, fourthArg, taskKind)

    /**
     * Any taskKind outside 0 to 17, negative bytes included, falls through to runDownloadBook.
     */
    override suspend fun invoke(scope: Any?): Any? =
        when (taskKind.toInt()) {
            0 -> runScreenCoroutine(scope)
            1 -> runViewportSync(scope)
            2 -> runRefreshCatalog(scope)
            3 -> runImportUri(scope)
            4 -> runBookSync(scope)
            5 -> runLoadTask(scope)
            6 -> runScrollCapture(scope)
            7 -> runScrollAnimation(scope)
            8 -> runTimedFlow(scope)
            9 -> runColumnCount(scope)
            10 -> runNearestAnnotation(scope)
            11 -> runChapterLookup(scope)
            12 -> runLocatorUpdate(scope)
            13 -> runReadBytes(scope)
            14 -> runSeriesError(scope)
            15 -> runWebLoad(scope)
            16 -> runImageLoad(scope)
            17 -> runProgressHost(scope)
            else -> runDownloadBook(scope)
        }

    /**
     * coroutineScope returns only after the block and every child it launches have finished; this
     * body then returns null rather than Unit.
     */
    private suspend fun runScreenCoroutine(scope: Any?): Any? {
        coroutineScope(
            ScreenScopeLambda(
                scope as ScreenScope,
                secondArg as (Any?) -> Any?,
                thirdArg as ScreenModel,
                fourthArg as ScreenEvents,
                null,
                0,
            )
        )
        return null
    }

    /**
     * Both holders are read when the body runs, so the spec and callback in use are whatever the
     * holders contain at that moment. If the target is already the current target state, neither
     * the animation nor the callback runs.
     */
    private suspend fun runViewportSync(scope: Any?): Any? {
        val target = firstArg
        val animated = secondArg as AnimatedValue
        if (target == animated.targetState.value) return Unit
        val spec = (thirdArg as MutableValueHolder).value as MotionSpec
        animated.animateTo(target, spec)
        val onFinished = (fourthArg as MutableValueHolder).value as ((Any?) -> Any?)?
        onFinished?.invoke(animated.currentValue)
        return Unit
    }

    /**
     * Any failure from loadBook is caught and dropped, and the loaded value is ignored, so this
     * body always returns Unit.
     */
    private suspend fun runRefreshCatalog(scope: Any?): Any? {
        val repository = secondArg as PlotHavenPlaybackController
        val key = thirdArg as String
        runCatching { repository.loadBook(key, false) }
        return Unit
    }

    /**
     * secondArg and thirdArg are passed to importBook in that order, ahead of the Uri.
     */
    private suspend fun runImportUri(scope: Any?): Any? {
        val storage = firstArg as BookStorage
        val uri = fourthArg as Uri
        storage.importBook(secondArg as String, thirdArg as String, uri)
        return Unit
    }

    /**
     * The downloader lookup sits inside runCatching, so a failure to look it up is dropped along
     * with any download failure.
     */
    private suspend fun runBookSync(scope: Any?): Any? {
        val context = thirdArg as Context
        val book = fourthArg as Book
        runCatching {
            val downloader = AppGraph.from(context).bookDownloader
            withContext(Dispatchers.IO, ReaderTaskLambda(book, downloader, 18))
        }
        return Unit
    }

    /**
     * Returns whatever runKeyed returns, keyed by the string in firstArg.
     */
    private suspend fun runLoadTask(scope: Any?): Any? {
        val loadScope = scope as LoadScope
        return LoadSupport.runKeyed(
            loadScope,
            firstArg as String,
            LoadTaskLambda(thirdArg as LoadSource, secondArg as LoadTarget, null, 4),
        )
    }

    /**
     * The Rect is copied into a CaptureRegion as left, top, right, bottom, and the captured result
     * is converted back to a platform Rect before it reaches the consumer.
     */
    private suspend fun runScrollCapture(scope: Any?): Any? {
        val handler = firstArg as ScrollCaptureHandler
        val session = secondArg as ScrollCaptureSession
        val region = thirdArg as Rect
        val captured = handler.captureImage(
            session,
            CaptureRegion(region.left, region.top, region.right, region.bottom),
        )
        (fourthArg as Consumer<Any?>).accept(RectUtils.toPlatformRect(captured))
        return Unit
    }

    private suspend fun runScrollAnimation(scope: Any?): Any? {
        val block = secondArg as DragBlock
        block.invoke(
            DragHandlerLambda(scope as DragReceiver, thirdArg as DraggableNodeState, fourthArg as ScrollOrientation, 22)
        )
        return Unit
    }

    /**
     * When reverseDirection is set the velocity is scaled by -1, and then only the component along
     * the drag axis is kept. For example, a vertical velocity of 300 with reverse set is passed on
     * as -300.
     */
    private suspend fun runTimedFlow(scope: Any?): Any? {
        val coroutineScope = scope as CoroutineScope
        val node = secondArg as DraggableNodeState
        val onDragStopped = node.onDragStopped
        val velocity = VelocityMath.scale(
            (thirdArg as DragStoppedEvent).velocity,
            if (node.reverseDirection) -1.0f else 1.0f,
        )
        val axisVelocity = if ((fourthArg as ScrollOrientation) == ScrollOrientation.Vertical) {
            VelocityMath.y(velocity)
        } else {
            VelocityMath.x(velocity)
        }
        onDragStopped.invoke(coroutineScope, axisVelocity)
        return Unit
    }

    /**
     * The script returns the root element's computed column count, or 1 when that value doesn't
     * parse as a number.
     */
    private suspend fun runColumnCount(scope: Any?): Any? {
        val navigator = fourthArg as ReaderNavigator
        val value = runCatching {
            navigator.evaluateJavascript(
                "(function(){var c=parseInt(getComputedStyle(document.documentElement).columnCount);return isNaN(c)?1:c})()"
            )
        }.getOrNull()
        val host = thirdArg as EbookReaderActivity
        // The result may arrive quoted, so a value of "2" in quotes becomes 2. A null or
        // non-integer result leaves the host unchanged.
        val columns = value?.trim('"')?.toIntOrNull() ?: return Unit
        // Pages are cleared and reloaded only when the count actually changes.
        if (columns != host.columnCount) {
            host.columnCount = columns
            host.pageView?.pages?.clear()
            host.pageView?.pages?.reload()
        }
        return Unit
    }

    /**
     * A failed load yields an empty list, and an empty list returns the fallback. A missing
     * progression counts as 0.0. With a fallback at 0.4 and same-href positions at 0.3 and 0.45,
     * the result is 0.45, since 0.05 is less than 0.1.
     */
    private suspend fun runNearestAnnotation(scope: Any?): Any? {
        val fallback = thirdArg as ReadingPosition
        val source = fourthArg as PositionList
        val positions = runCatching { PositionLoader.load(source) }
            .getOrDefault(emptyList())
        val progression = fallback.locations.progression ?: 0.0
        val sameHref = positions.filter { it.href == fallback.href }
        // Closest progression wins, preferring positions in the same resource.
        val nearest = (if (sameHref.isNotEmpty()) sameHref else positions)
            .minByOrNull { abs((it.locations.progression ?: 0.0) - progression) }
        return nearest ?: fallback
    }

    /**
     * No event is sent when the link matches no chapter.
     */
    private suspend fun runChapterLookup(scope: Any?): Any? {
        val controller = secondArg as EpubViewModel
        val target = controller.chapterIndex.find(thirdArg as ChapterLink)
        if (target != null) {
            controller.events.send(GoToChapterEvent(target))
        }
        return Unit
    }

    private suspend fun runLocatorUpdate(scope: Any?): Any? {
        val controller = thirdArg as EpubViewModel
        val settingsState = controller.settings
        // The old settings are captured before they are overwritten so the layout fields can be
        // compared afterwards.
        val previous = settingsState.value
        val updated = controller.settingsMapper.map(fourthArg as SettingsChange)
        settingsState.value = updated
        controller.uiState.update { UiStateReducer.applySettings(it, updated, controller.preferences.defaults) }
        // Only layout-affecting changes need a relayout.
        if (previous.fontSize != updated.fontSize || previous.fontFamily != updated.fontFamily ||
            previous.lineHeight != updated.lineHeight || previous.margins != updated.margins ||
            previous.textAlign != updated.textAlign
        ) {
            controller.events.send(RelayoutEvent)
        }
        return Unit
    }

    private suspend fun runReadBytes(scope: Any?): Any? {
        val stream = (thirdArg as ArchiveReader).archive.getInputStream((fourthArg as ArchiveItem).entry)
        // use closes the stream once reading ends, even when the read throws.
        return stream.use { withContext(Dispatchers.IO, ReadBytesLambda(it, null, 8)) as ByteArray }
    }

    private suspend fun runSeriesError(scope: Any?): Any? {
        val loading = fourthArg as MutableValueHolder
        try {
            (firstArg as SeriesRepository).refreshSeries(secondArg as String)
        } catch (e: Throwable) {
            // Cancellation is rethrown so the coroutine still cancels. Any other error becomes a
            // message in thirdArg's holder.
            if (e is CancellationException) throw e
            (thirdArg as MutableValueHolder).value =
                if (e is UnknownHostException) {
                    "You're offline. Showing what's saved on this phone."
                } else {
                    e.message ?: "Couldn't load this series."
                }
        } finally {
            // Runs on success, on error and on cancellation, so the loading flag is always reset.
            loading.value = false
        }
        return Unit
    }

    private suspend fun runWebLoad(scope: Any?): Any? {
        val loader = thirdArg as WebPageLoader
        // requireNotNull throws IllegalArgumentException if the loader has no web view or
        // navigator.
        val webView = requireNotNull(loader.webView)
        val navigator = requireNotNull(loader.navigator())
        val layout = navigator.viewModel().state.value.layout
        loader.loadPosition(webView, layout, fourthArg as ReadingPosition)
        // The listener is notified only after loadPosition has returned.
        val listener = webView.listener
        if (listener != null) {
            ((listener as NavigatorWebViewListener).navigator as ReaderNavigator).onPageLoaded()
        }
        return Unit
    }

    private suspend fun runImageLoad(scope: Any?): Any? {
        val request = fourthArg as ImageRequestSpec
        val loader = thirdArg as ImageLoaderImpl
        // The fetch starts on the loader's main context, and its result is awaited through the job
        // that RequestDisposables ties to the request.
        val job = (scope as CoroutineScope).async(
            loader.options.mainContextLazy.value,
            block = ImageFetchLambda(loader, request, null, 1),
        )
        return RequestDisposables.forJob(request, job).job.await()
    }

    private suspend fun runProgressHost(scope: Any?): Any? {
        val coroutineScope = scope as CoroutineScope
        // Main.immediate skips a re-dispatch when the caller is already on the main thread.
        withContext(
            Dispatchers.Main.immediate,
            MainThreadHostLambda(
                secondArg as HostState,
                thirdArg as HostController,
                coroutineScope,
                fourthArg as (Any?, Any?) -> Any?,
                null,
            ),
        )
        return Unit
    }

    private suspend fun runDownloadBook(scope: Any?): Any? {
        val downloader = fourthArg as BookDownloader
        val storage = downloader.storage
        val book = thirdArg as Book
        val bookId = book.id
        // error throws IllegalStateException when the book has no remote id, so nothing is
        // downloaded.
        val remoteId = book.remoteId ?: error("This book isn't on your Bookcove account.")
        val extension = book.format.extension
        // The file is named from the id and extension, for example 42 and epub give "42.epub" in
        // booksDir.
        val file = File(storage.booksDir as File, "$bookId.$extension")
        downloader.client.downloadTo(file, "/api/v1/books/$remoteId/download")
        // Reached only if downloadTo returns normally.
        storage.saveBook(bookId, file)
        return Unit
    }
}
