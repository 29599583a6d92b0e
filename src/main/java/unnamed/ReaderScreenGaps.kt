package unnamed

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.compose.AsyncImagePainter
import coil3.request.allowHardware
import coil3.toBitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation
import androidx.compose.runtime.Composer as RealComposer

// The manga reader screen's (ReaderScreen, PageImage, PagedReader in ReaderUtils.kt) effects and slots that no file held.

@Suppress("UNCHECKED_CAST")
private fun RealComposer.show(content: @Composable () -> Unit) {
    (content as (RealComposer, Int) -> Unit).invoke(this, 0)
}

/** The pages of the entry that carry comment threads on a region; reloaded when a comment is saved. */
class ReadPagesLoader(val store: AppContainer, val id: Long, val readPages: MutableState<Any?>, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        readPages.value = runCatching { store.comments.loadComments(id, AnchorKind.CBX_REGION) }.getOrNull()
            ?.mapNotNull { it.pageNumber }?.toSet() ?: return
    }
}

/**
 * The reader's keys (MangaReaderActivity hands them to [eventFlow] by name): page keys go to [keyEvents]
 * ("next" or "previous"), the other bound actions run here.
 */
class KeyHandlerTask(
    val config: MangaReaderPrefs, val keyEvents: MutableSharedFlow<*>, val goNext: Function0<*>, val goPrev: Function0<*>,
    val openSeries: Function0<*>, val onExit: Function1<*, *>, val overlay: MutableState<Any?>, val sheet: MutableState<Any?>,
    val autoScroll: MutableState<Any?>, completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val events = keyEvents as MutableSharedFlow<Any?>
        eventFlow.collect { key ->
            val action = MangaReaderPrefs.defaultKeys.keys.firstOrNull { config.resolveKey(it) == key }
            when {
                key == "VolumeDown" || key == "PageDown" || key == " " || action == "next" -> events.emit("next")
                key == "VolumeUp" || key == "PageUp" || action == "previous" -> events.emit("previous")
                action == "nextChapter" -> goNext.invoke()
                action == "previousChapter" -> goPrev.invoke()
                action == "menu" -> overlay.value = overlay.value != true
                action == "settings" -> sheet.value = "settings"
                action == "chapters" -> sheet.value = "chapters"
                action == "autoScroll" -> autoScroll.value = autoScroll.value != true
                action == "exit" -> DismissAction(onExit, 14).invoke()
            }
        }
    }
}

/** Kind 1: auto-scroll of the paged modes, one page forward every autoScrollSeconds while it is on. */
class ZoomTask(val config: MangaReaderPrefs, val keyEvents: MutableSharedFlow<*>, val autoScroll: MutableState<Any?>, completion: Continuation<*>?, val kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        if (autoScroll.value != true || config.mode.isContinuous()) return
        while (scope.isActive) {
            delay((config.autoScrollSeconds * 1000).toLong())
            (keyEvents as MutableSharedFlow<Any?>).emit("next")
        }
    }
}

/** Auto-scroll of the continuous modes: one screen (scrollAmount) forward every autoScrollSeconds while it is on. */
class ScrollZoomTask(val listState: ListState, val config: MangaReaderPrefs, completion: Continuation<*>?, val locked: Boolean, val horizontal: Boolean) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!locked) return
        while (scope.isActive) {
            delay((config.autoScrollSeconds * 1000).toLong())
            scrollByScreen(listState, config, horizontal, true)
        }
    }
}

/** The bitmap of the shown page of the loaded chapter, for the region picker (null: not loaded). */
class RegionPageLoader(val page: Int, val context: Context, val pages: MutableState<Any?>, completion: Continuation<*>?) :
    suspend () -> Bitmap? {
    override suspend fun invoke(): Bitmap? {
        val source = (pages.value as List<*>?)?.getOrNull(page) ?: return null
        val request = PageRequestBuilder(context).apply { data = source }.build().newBuilder().allowHardware(false).build()
        return SingletonImageLoader.get(context).execute(request).image?.toBitmap()
    }
}

/** Kind 0: a loaded page image reports its size (width, height) to the page's size callback. */
class PageSuccessCallback(val onSize: Function2<*, *, *>?, val kind: Byte) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(state: Any?) {
        val image = (state as AsyncImagePainter.State.Success).result.image
        (onSize as ((Any?, Any?) -> Any?)?)?.invoke(image.width, image.height)
    }
}

/** The loading slot of a page image. */
class PageLoadingContent(val index: Int) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, state: Any?, composer: Any?, changed: Any?) = (composer as RealComposer).show {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = ProgressColor) }
    }
}

/** The error slot of a page image (the PageLoadErrorContent wording): a retry bumps the attempt, which re-requests the page. */
class PageErrorContent(val index: Int, val attempt: IntCell) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, state: Any?, composer: Any?, changed: Any?) = (composer as RealComposer).show {
        Column(Modifier.fillMaxWidth(), Arrangement.Center, Alignment.CenterHorizontally) {
            Text("Page ${index + 1} could not load")
            AppComponentsKt.filterChip("Retry page", { attempt.set(attempt.get() + 1) }, Modifier.padding(top = 8.dp), null, true, false,
                Composer.of(currentComposer), 0, 56)
        }
    }
}

/** The go-to-page dialog: a one-based page number, taken when it is within the chapter. */
class PageJumpContent(val total: Int, val onPage: Function1<*, *>, val input: MutableState<Any?>) : Function2<Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?) = (composer as RealComposer).show {
        Column(Modifier.padding(20.dp)) {
            Text("Go to page…")
            OutlinedTextField(
                input.value as String, { input.value = it.filter(Char::isDigit) }, Modifier.padding(vertical = 12.dp),
                singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number), colors = FieldColors,
            )
            val page = (input.value as String).toIntOrNull()
            AppComponentsKt.settingsItem("Go", { (onPage as (Any?) -> Any?).invoke(page!! - 1) }, Modifier.align(Alignment.End), null,
                page != null && page in 1..total, null, Composer.of(currentComposer), 0, 40)
        }
    }
}

/** The top bar's comments action (shown for an entry the account has): opens the comments sheet, an icon as the bar's others. */
class TopBarActions(
    val session: MangaSource, val scheme: TagColors, val chapter: ReaderChapter?, val sheet: MutableState<Any?>,
    val readPages: MutableState<Any?>, val pageCell: IntCell,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, changed: Any?) = (composer as RealComposer).show {
        if (session.entryId() != null) {
            ReaderActions.actionButton(Icons.Filled.Email, "Comments", scheme, { sheet.value = "comments" }, false, false, currentComposer, 0, 48)
        }
    }
}

/**
 * A page turn to spread [target], from a tap or swipe on the page ([touched]) or from the reader's page events (keys, the
 * bottom bar). A lifelike turn loads both spreads' bitmaps, then curls the turning spread ([fromCell], over [toCell];
 * grabbed at [grab] of the height) before the spread changes.
 */
class PageTurnJob(
    val anim: PageAnimation, val onSpread: Function1<*, *>, val spreads: List<*>, val target: Int, val grab: Float, val forward: Boolean,
    val index: Int, val progress: FloatAnim, val touched: Boolean, val cache: HashMap<*, *>, val loader: PageBitmapLoader,
    val scale: FloatCell, val depth: FloatCell, val fromCell: IntCell, val toCell: IntCell, val turning: MutableState<Any?>,
    val onJanky: Function0<*>, val sizes: Map<*, *>, completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        val done = onSpread as (Any?) -> Any?
        if (anim != PageAnimation.LIFELIKE) {
            done(target)
            return
        }
        // The turning spread: the current one going forward, the previous one coming back over it.
        val turningSpread = if (forward) index else target
        val beneath = if (forward) target else index
        for (spread in listOf(turningSpread, beneath)) {
            (spreads[spread] as List<Int>).forEach { loadBitmapCached(loader, sizes as MutableMap<Int, Pair<Float, Float>>, it) }
        }
        scale.set(1f)
        fromCell.set(turningSpread)
        toCell.set(beneath)
        depth.set(grab)
        progress.snapTo(if (forward) 0f else 1f)
        turning.value = true
        try {
            animateProgress(progress, anim, onJanky, if (forward) 1f else 0f, 300, androidx.compose.animation.core.FastOutSlowInEasing::transform)
            done(target)
        } finally {
            turning.value = false
            fromCell.set(-1)
            toCell.set(-1)
        }
    }
}

/**
 * The paged reader's box: the shown spread (or, during a lifelike turn, the spread beneath with the turning
 * spread curling over it with the turn's progress); taps in the page zones and horizontal swipes turn,
 * the menu zone toggles the controls, and the page events ("next" or "previous": keys, the bottom bar) turn too.
 */
class PagedReaderContent(
    val loader: PageBitmapLoader, val spread: Int, val spreads: List<List<Int>>, val config: MangaReaderPrefs, val double: Boolean,
    val pageSizes: Map<*, *>, val animation: PageAnimation, val events: MutableSharedFlow<*>, val onPastEnd: Function0<*>,
    val onBeforeStart: Function0<*>, val scope: CoroutineScope, val onPage: Function1<*, *>, val progress: FloatAnim,
    val onJanky: Function0<*>, val cache: HashMap<*, *>, val rtl: Boolean, val density: Float, val tracker: PageTurnTracker,
    val flags: FloatArray?, val onToggle: Function0<*>, val animJob: MutableState<Any?>, val scale: FloatCell, val depth: FloatCell,
    val fromCell: IntCell, val toCell: IntCell, val turning: MutableState<Any?>, val offset: MutableState<Any?>, val pages: List<*>,
) : Function3<Any?, Any?, Any?, Unit> {
    /** Shows spread [target]: reports its first page. */
    @Suppress("UNCHECKED_CAST")
    private val showSpread = { target: Int -> (onPage as (Any?) -> Any?).invoke(spreads[target].first()) }

    private fun turn(forward: Boolean) = navigateRelative(
        spread, spreads, onPastEnd, onBeforeStart, scope, animJob, animation, showSpread, progress, cache, loader, scale, depth,
        fromCell, toCell, turning, onJanky, pageSizes, forward, true, 0.5f,
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(box: Any?, composer: Any?, changed: Any?) = (composer as RealComposer).show {
        val constraints = (box as androidx.compose.foundation.layout.BoxWithConstraintsScope).constraints
        val width = constraints.maxWidth.toFloat()
        val height = constraints.maxHeight.toFloat()
        val bitmaps = remember { IntKeyedMap() }
        val sizes = pageSizes as Map<Int, Pair<Float, Float>>
        // The loader decodes the shown spread, the next preload spreads and two back, at the viewport's size, and drops the rest.
        androidx.compose.runtime.LaunchedEffect(spread, spreads, width, height, config.preload) {
            TileCuller(loader, width, height, config, double, spread, spreads, pageSizes as Map<Any, Any>).cull()
        }
        // Keyed on the animation and onPastEnd too: a turn started by a key or the bottom bar uses the animation and "Continue
        // across chapter boundaries" chosen since (the settings sheet), and the tap handler on config too, so a tap goes by
        // the tap zones chosen since.
        androidx.compose.runtime.LaunchedEffect(events, spread, spreads, animation, onPastEnd) {
            (events as MutableSharedFlow<String>).collect(
                NextPageCollector(
                    spread, spreads, onPastEnd as () -> Unit, onBeforeStart as () -> Unit, scope, animJob as MutableState<Job?>,
                    animation.asTurnAnimation(), showSpread as (Throwable) -> Unit, progress, cache as HashMap<Any, Any?>, loader, scale,
                    depth, fromCell.asFlags2(), toCell.asFlags2(), turning as MutableState<Boolean>, onJanky as () -> Unit,
                    pageSizes as Map<String, Any?>,
                )
            )
        }
        val gestures = Modifier.fillMaxSize()
            .pointerInput(spread, spreads, rtl, animation, config) {
                detectTapGestures { at ->
                    val zone = tapZone(config, at.x / size.width, at.y / size.height).let { if (rtl) -it else it }
                    if (zone == 0) onToggle.invoke() else turn(zone > 0)
                }
            }
            .pointerInput(spread, spreads, rtl, animation) {
                var travel = 0f
                detectHorizontalDragGestures(onDragStart = { travel = 0f }, onDragEnd = {
                    // A swipe of at least 50 px turns: leftward is forward, rightward under right-to-left.
                    if (kotlin.math.abs(travel) >= 50f) turn(if (rtl) travel > 0 else travel < 0)
                }) { _, dx -> travel += dx }
            }
        Box(gestures) {
            val c = Composer.of(currentComposer)
            val zoom = scale.get()
            if (turning.value == true && fromCell.get() >= 0 && toCell.get() >= 0) {
                // A lifelike turn: PageFlipDrawer curls the turning spread over the one beneath, drawing the pages the
                // turn job decoded (laid out at the screen density, as the reader's drag turn lays them out).
                val from = fromCell.get()
                val to = toCell.get()
                val pool = remember(from, to) {
                    IntKeyedMap().also { pool ->
                        for (spreadIdx in listOf(from, to)) spreads.getOrNull(spreadIdx)?.forEach { page -> loader.decodedPage(page)?.let { pool[page] = it } }
                    }
                }
                val renderer = remember { PageCurlRenderer() }
                val drawer = PageFlipDrawer(spreads, cache, progress, rtl, pool, Flags2(from), Flags2(to), width, height, config, density,
                    Dimension(depth.get()), renderer, flags, sizes)
                androidx.compose.foundation.Canvas(Modifier.fillMaxSize()) { drawer.invoke(this) }
            } else {
                PageStrip(spreads, rtl, height, width, config, zoom, sizes, scale, pages, flags, bitmaps, spread, 0f, c, 0)
            }
        }
    }
}

/** The page slider's release: goes to the slider's page (LaunchAction's kind 1 for the bottom bar's IntCell states). */
class PageSliderJump(
    val position: Dimension, val config: MangaReaderPrefs, val pageCell: IntCell, val pendingPage: MutableState<Any?>,
    val loadedCell: IntCell, val chapterCell: IntCell, val pages: MutableState<Any?>, val jumpCell: IntCell,
) : () -> Unit {
    override fun invoke() = goToPage(config, pageCell, pendingPage, loadedCell, chapterCell, pages, jumpCell, position.value().toInt())
}

/** The decoded bitmap of [page], if the loader has finished decoding it (the pool a lifelike turn draws from). */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
private fun PageBitmapLoader.decodedPage(page: Int): Bitmap? =
    tiles[page]?.takeIf { it.isCompleted && !it.isCancelled }?.getCompleted()
