package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * The extra buffer of 8 lets emitters hand off up to 8 events without suspending while collectors
 * catch up.
 */
val eventFlow = MutableSharedFlow<Unit>(extraBufferCapacity = 8)

/** Places the pages of one spread side by side, scaled by the configured fit mode and centred in the viewport. */
fun layoutPages(
    spreads: List<List<Int>>,
    scrolled: Boolean,
    viewportW: Float,
    viewportH: Float,
    config: ReaderConfig,
    zoom: Float,
    rawSizes: Map<Int, Pair<Float, Float>>,
    spreadIdx: Int
): List<RectF> {
    // An index past the end of the spread list yields no rects, so callers must handle an empty
    // result.
    var loadInfos = spreads.getOrNull(spreadIdx) ?: return emptyList()
    // In scrolled mode the pages are laid out last-to-first, so the first rect belongs to the last
    // page of the spread. Callers pair rects with pages in this same reversed order.
    if (scrolled) loadInfos = loadInfos.asReversed()
    // A page with no recorded size is laid out as 1000 x 1420 until its real size arrives, so the
    // spread keeps a page-like shape.
    val sizes = loadInfos.map { rawSizes[it] ?: (1000f to 1420f) }
    val fit = config.fit
    val stretch = config.stretch
    val gap = config.gap * zoom
    val width = config.width
    // This guards sumOf and maxOf below; maxOf throws on an empty list.
    if (sizes.isEmpty()) return emptyList()
    // For example, 2 pages with a gap of 8 at zoom 1 give 8. A single page gives 0.
    val totalGap = (sizes.size - 1) * gap
    val totalW = sizes.sumOf { it.first.toDouble() }.toFloat()
    val maxH = sizes.maxOf { it.second }

    // The configured width is a percentage of the viewport, with the gaps taken off first. For
    // example, 100% of 1080 minus 8 leaves 1072 for page content.
    val spreadTargetW = width * viewportW / 100f - totalGap

    // Ordinal 0 fits both axes, 1 fits width, 2 fits height, and 3 uses the zoom as is. Reordering
    // the fit modes changes this mapping.
    val fitZoom = when (fit.ordinal) {
        // For example, two 1000 x 1420 pages in a 1080 x 1920 viewport give min(1072 / 2000, 1920
        // / 1420) = 0.536.
        0 -> minOf(spreadTargetW / totalW, viewportH / maxH)
        1 -> spreadTargetW / totalW
        2 -> viewportH / maxH
        3 -> zoom
        else -> throw NoWhenBranchMatchedException()
    }
    var spreadZoom = fitZoom
    // Without stretch, a fitted spread never scales above the user zoom. ORIGINAL keeps its own
    // zoom either way.
    if (!stretch && fit != FitMode.ORIGINAL) spreadZoom = minOf(spreadZoom, zoom)

    val spreadW = totalW * spreadZoom + totalGap
    val spreadH = maxH * spreadZoom
    // A spread wider than the viewport starts at the left edge instead of getting a negative
    // offset, so its start stays reachable.
    var cursor = if (spreadW > viewportW) 0f else (viewportW - spreadW) / 2f
    // A spread taller than the viewport starts at the top for the same reason.
    val top = if (spreadH > viewportH) 0f else (viewportH - spreadH) / 2f

    return sizes.map { (w, h) ->
        val dw = w * spreadZoom
        val dh = h * spreadZoom
        // Each page is centred vertically within the spread height, so a shorter page sits in the
        // middle of a taller neighbour.
        val y = (spreadH - dh) / 2f + top
        // The cursor moves past the page and one gap. Only the gaps between pages count towards
        // the width.
        RectF(cursor, y, cursor + dw, dh + y).also { cursor += dw + gap }
    }
}

/** Moves one spread forward or backward, leaving the spread list at either end through the given callbacks. */
fun navigateRelative(
    index: Int,
    spreads: List<*>,
    onPastEnd: Function0<*>,
    onBeforeStart: Function0<*>,
    scope: CoroutineScope,
    animJob: MutableValue,
    anim: PageAnimation,
    onSpread: Function1<*, *>,
    progress: FloatAnim,
    cache: HashMap<*, *>,
    loader: PageBitmapLoader,
    scale: FloatCell,
    depth: FloatCell,
    fromCell: IntCell,
    toCell: IntCell,
    turning: MutableValue,
    onJanky: Function0<*>,
    sizes: Map<*, *>,
    forward: Boolean,
    flag: Boolean,
    width: Float
) {
    // A forward step adds one spread and a backward step takes one away. An out-of-range target
    // leaves the spread list through a callback and never starts an animation.
    val target = index + if (forward) 1 else -1
    if (target >= spreads.size) {
        onPastEnd.invoke()
        return
    }
    if (target < 0) {
        onBeforeStart.invoke()
        return
    }
    (animJob.value as Job?)?.cancel()
    animJob.value = scope.launch(
        block = PageTurnJob(
            anim, onSpread, spreads, target, width, forward, index, progress, flag, cache, loader, scale, depth,
            fromCell, toCell, turning, onJanky, sizes, null
        ) as suspend CoroutineScope.() -> Unit
    )
}

/** Chapter progress bar drawn along the configured screen edge. */
fun ChapterProgress(
    config: ReaderConfig,
    index: Int,
    total: Int,
    rtl: Boolean,
    styleModifier: UiModifier,
    composer: UiComposer,
    changed: Int
) {
    // The progress bar is a pill-shaped track with an accent fill whose length is the reading
    // fraction.
    val pill = Materializer.PILL_SHAPE
    val position = config.progressPosition
    val startAlign = UiConstants.CENTER_START
    val endAlign = UiConstants.CENTER_END
    composer.beginRestart(-275033948)
    // Each parameter sets one of two bits in its own field: the higher bit when the value changed,
    // the lower bit when it did not. shouldRun checks these bits to decide whether the body must
    // run again.
    val dirty = changed or (if (composer.changedRef(config)) 4 else 2) or (if (composer.changedInt(index)) 32 else 16) or
        (if (composer.changedInt(total)) 256 else 128) or (if (composer.changedBool(rtl)) 2048 else 1024)
    if (composer.shouldRun(dirty and 1, (dirty and 0x493) != 1170)) {
        // A chapter with one page or fewer shows no bar, and neither does the hidden position. The
        // early return still registers the restart so a later change can bring the bar back.
        if (position == ProgressPosition.HIDDEN || total <= 1) {
            val scope = composer.endRestart()
            if (scope != null) {
                scope.block = ChapterProgressRestart(config, index, total, rtl, styleModifier, changed, 0.toByte())
                return
            }
            return
        }
        // The fraction counts the current page as read. For example, index 2 of 10 gives 0.3, and
        // the last page gives 1.
        val fraction = (index + 1f) / total
        // Half the configured size is used as the track thickness.
        val half = config.progressSize / 2f
        val empty = Mod.EMPTY
        val outer = Sizing.fillSize(empty, 1f)
        val topStart = UiConstants.TOP_START
        val outerRule = Boxes.boxRule(topStart, false)
        val outerHash = composer.keyHash.hashCode()
        val outerLocals = composer.localMap()
        val outerMod = Materializer.materialize(composer, outer)
        composer.beginNode()
        val factory = NodeFactories.LAYOUT
        if (composer.isInserting) {
            composer.createNode(factory)
        } else {
            composer.reuseNode()
        }
        val setRule = UiConstants.SET_MEASURE_POLICY
        Updaters.set(composer, outerRule, setRule)
        val setLocals = UiConstants.SET_LOCALS
        Updaters.set(composer, outerLocals, setLocals)
        val setHash = UiConstants.SET_HASH
        Updaters.set(composer, outerHash, setHash)
        Updaters.touch(composer)
        val setModifier = UiConstants.SET_MODIFIER
        Updaters.set(composer, outerMod, setModifier)
        val box = BoxArea.INSTANCE
        // Ordinal 1 draws along the start edge, 2 along the end edge, and any other position along
        // the bottom.
        when (position.ordinal) {
            1 -> {
                composer.beginReplace(-1360169244)
                val track = UiFns.backgroundShaped(
                    Sizing.width(Sizing.fillHeight(box.align(empty, startAlign), 1f), half), ColorSet.TRACK, pill
                )
                val trackRule = Boxes.boxRule(topStart, false)
                val trackHash = composer.keyHash.hashCode()
                val trackLocals = composer.localMap()
                val trackMod = Materializer.materialize(composer, track)
                composer.beginNode()
                if (composer.isInserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                Updaters.set(composer, trackRule, setRule)
                Updaters.set(composer, trackLocals, setLocals)
                ComposeHelpers.setKeyHash(trackHash, composer, setHash, composer)
                Updaters.set(composer, trackMod, setModifier)
                Boxes.emptyBox(
                    UiFns.backgroundShaped(Sizing.fillHeight(Sizing.fillWidth(empty, 1f), fraction), ColorSet.ACCENT, pill),
                    composer, 0
                )
                composer.endBlock(true)
                composer.endBlock(false)
            }
            2 -> {
                composer.beginReplace(-1360162686)
                val track = UiFns.backgroundShaped(
                    Sizing.width(Sizing.fillHeight(box.align(empty, endAlign), 1f), half), ColorSet.TRACK, pill
                )
                val trackRule = Boxes.boxRule(topStart, false)
                val trackHash = composer.keyHash.hashCode()
                val trackLocals = composer.localMap()
                val trackMod = Materializer.materialize(composer, track)
                composer.beginNode()
                if (composer.isInserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                Updaters.set(composer, trackRule, setRule)
                Updaters.set(composer, trackLocals, setLocals)
                ComposeHelpers.setKeyHash(trackHash, composer, setHash, composer)
                Updaters.set(composer, trackMod, setModifier)
                Boxes.emptyBox(
                    UiFns.backgroundShaped(Sizing.fillHeight(Sizing.fillWidth(empty, 1f), fraction), ColorSet.ACCENT, pill),
                    composer, 0
                )
                composer.endBlock(true)
                composer.endBlock(false)
            }
            else -> {
                composer.beginReplace(-1360156672)
                val track = UiFns.backgroundShaped(
                    Sizing.height(Sizing.fillWidth(box.align(empty, UiConstants.BOTTOM_CENTER), 1f), half), ColorSet.TRACK, pill
                )
                val trackRule = Boxes.boxRule(topStart, false)
                val trackHash = composer.keyHash.hashCode()
                val trackLocals = composer.localMap()
                val trackMod = Materializer.materialize(composer, track)
                composer.beginNode()
                if (composer.isInserting) {
                    composer.createNode(factory)
                } else {
                    composer.reuseNode()
                }
                Updaters.set(composer, trackRule, setRule)
                Updaters.set(composer, trackLocals, setLocals)
                ComposeHelpers.setKeyHash(trackHash, composer, setHash, composer)
                Updaters.set(composer, trackMod, setModifier)
                Boxes.emptyBox(
                    UiFns.backgroundShaped(
                        box.align(Sizing.fillWidth(Sizing.fillHeight(empty, 1f), fraction), if (rtl) endAlign else startAlign),
                        ColorSet.ACCENT, pill
                    ),
                    composer, 0
                )
                composer.endBlock(true)
                composer.endBlock(false)
            }
        }
        composer.endBlock(true)
    } else {
        composer.skipRest()
    }
    val scope = composer.endRestart() ?: return
    scope.block = ChapterProgressRestart(config, index, total, rtl, styleModifier, changed, 1.toByte())
}

fun ErrorContent(
    message: String,
    scheme: Scheme?,
    onClose: Function0<*>,
    onRetry: Function0<*>,
    composer: UiComposer,
    changed: Int
) {
    composer.beginRestart(-1227230348)
    val dirty = changed or (if (composer.changedValue(message)) 4 else 2) or (if (composer.changedRef(onClose)) 256 else 128)
    // The body runs again only when the message or the close callback changes.
    if (composer.shouldRun(dirty and 1, (dirty and 0x483) != 1154)) {
        val empty = Mod.EMPTY
        val columnMod = Paddings.all(Sizing.fillSize(empty, 1f), 32f)
        val hAlign = UiConstants.CENTER_HORIZONTALLY
        val columnRule = Columns.rule(Arrangements.CENTER, hAlign, composer, 54)
        val columnHash = composer.keyHash.hashCode()
        val columnLocals = composer.localMap()
        val columnMaterialized = Materializer.materialize(composer, columnMod)
        composer.beginNode()
        val factory = NodeFactories.LAYOUT
        if (composer.isInserting) {
            composer.createNode(factory)
        } else {
            composer.reuseNode()
        }
        val setRule = UiConstants.SET_MEASURE_POLICY
        Updaters.set(composer, columnRule, setRule)
        val setLocals = UiConstants.SET_LOCALS
        Updaters.set(composer, columnLocals, setLocals)
        val setHash = UiConstants.SET_HASH
        Updaters.set(composer, columnHash, setHash)
        Updaters.touch(composer)
        val setModifier = UiConstants.SET_MODIFIER
        Updaters.set(composer, columnMaterialized, setModifier)
        Widgets.errorIcon(null, 40f, 24f, composer, 432, 1)
        UiHelpers.spacer(composer, Sizing.height(empty, 20f))
        val bodyStyle = TextStyles.BODY
        Texts.text(
            message, null, ColorSet.TEXT, 0L, 0L, TextAlignValue(3), 0L, 0, false, 0, 0, bodyStyle, composer,
            dirty and 0xe, 0, 130042
        )
        UiHelpers.spacer(composer, Sizing.height(empty, 18f))
        val rowRule = Rows.rule(Spacing(10f, SpacingAlign(23.toByte())), UiConstants.TOP, composer, 6)
        val rowHash = composer.keyHash.hashCode()
        val rowLocals = composer.localMap()
        val rowMaterialized = Materializer.materialize(composer, empty)
        composer.beginNode()
        if (composer.isInserting) {
            composer.createNode(factory)
        } else {
            composer.reuseNode()
        }
        Updaters.set(composer, rowRule, setRule)
        Updaters.set(composer, rowLocals, setLocals)
        ComposeHelpers.setKeyHash(rowHash, composer, setHash, composer)
        Updaters.set(composer, rowMaterialized, setModifier)
        // The close callback's change bits are shifted into the argument position the button
        // expects.
        Widgets.outlinedButton("Close", onClose, null, null, false, false, composer, ((dirty shr 3) and 0x70) or 6, 60)
        Widgets.primaryButton("Try again", onRetry, null, null, false, null, composer, 54, 60)
        composer.endBlock(true)
        composer.endBlock(true)
    } else {
        composer.skipRest()
    }
    val scope = composer.endRestart()
    if (scope != null) {
        scope.block = DialogRestart(message, scheme, onClose, onRetry, changed, 6.toByte())
    }
}

/** Inline settings dialog; starts on the series scope when the series already has its own settings. */
fun InlineReaderSettings(
    seriesId: String?,
    config: ReaderConfig,
    onDismiss: Function0<*>,
    sourceId: String?,
    composer: UiComposer,
    changed: Int
) {
    composer.beginRestart(922885282)
    val dirty = (if (composer.changedValue(seriesId)) 4 else 2) or changed or (if (composer.changedRef(config)) 32 else 16) or
        (if (composer.changedValue(sourceId)) 2048 else 1024)
    if (composer.shouldRun(dirty and 1, (dirty and 0x493) != 1170)) {
        // When the series already has its own chapter filters, the dialog opens on the series
        // scope; otherwise it opens on the account scope.
        val store = UiHelpers.appContainer(composer.read(AndroidLocals.CONTEXT) as Context)
        val prefs = FlowStates.collect(store.settings.state as MutableStateFlow<*>, composer)
        var slot = composer.remembered()
        // The scope is remembered, so switching it inside the dialog survives recomposition. It is
        // not recomputed when the preferences change later.
        if (slot === Slots.EMPTY) {
            slot = States.mutable(
                if (seriesId != null && (prefs.value as PlayerPreferences).chapterFilters.containsKey(seriesId)) "series" else "account"
            )
            composer.updateRemembered(slot)
        }
        val scope = slot as MutableValue
        Dialogs.show(
            onDismiss,
            UiFns.composableLambda(1564322461, DialogContent(scope, seriesId, store, sourceId, config, prefs), composer),
            composer, 54
        )
    } else {
        composer.skipRest()
    }
    val restart = composer.endRestart()
    if (restart != null) {
        restart.block = DialogRestart(seriesId, config, onDismiss, sourceId, changed, 5.toByte())
    }
}

/**
 * The result depends on the declaration order of BlendOption. Adding or reordering options changes
 * which value each one gets.
 */
fun blendModeValue(option: BlendOption): Int = when (option.ordinal) {
    0 -> 3
    1 -> 24
    2 -> 14
    3 -> 15
    4 -> 16
    5 -> 17
    else -> throw NoWhenBranchMatchedException()
}

/**
 * Any string that Color.parseColor rejects falls back to the default colour instead of throwing.
 */
fun parseColor(value: String): Long =
    runCatching { ColorValue(Graphics.colorOf(Color.parseColor(value))) }.getOrDefault(ColorValue(ColorValue.DEFAULT)).packed

fun createLoadingBitmap(rect: RectF, number: Int): Bitmap {
    // Each side is at least 2 px, so the half-size bitmap below is never empty.
    val w = rect.width().toInt().coerceAtLeast(2)
    val h = rect.height().toInt().coerceAtLeast(2)
    // The placeholder is drawn at half resolution plus one pixel and later scaled up into the
    // rect. For example, a 600 x 900 rect gives a 301 x 451 bitmap.
    return Bitmap.createBitmap(w / 2 + 1, h / 2 + 1, Bitmap.Config.ARGB_8888).also { bitmap ->
        val canvas = Canvas(bitmap)
        canvas.drawColor(-14801887)
        // The text size follows the rect width: a 600 px wide rect gives about 27 px.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = -4671568; textSize = w / 22f; textAlign = Paint.Align.CENTER }
        canvas.drawText(
            "Loading page ${number + 1}…",
            bitmap.width / 2f,
            bitmap.height / 2f,
            paint,
        )
    }
}

fun resolveBackgroundColor(config: ReaderConfig, source: Any?, context: Context, composer: UiComposer): Long {
    val mode = config.background
    var slot = composer.remembered()
    val empty = Slots.EMPTY
    if (slot === empty) {
        slot = States.mutable(null)
        composer.updateRemembered(slot)
    }
    val sourceColor = slot as MutableValue
    // The automatic background samples the visible page only in paged modes, or in continuous
    // modes when that is enabled.
    val needsSource = mode == BackgroundMode.AUTO && (!config.mode.isContinuous() || config.autoBackgroundContinuous)
    // The colour task is rebuilt when the sampling need, the source or the context changes, so a
    // new page is sampled again.
    val keysChanged = composer.changedBool(needsSource) or composer.changedRef(source) or composer.changedRef(context)
    slot = composer.remembered()
    if (keysChanged || slot === empty) {
        slot = LaunchTask(needsSource, source, context, sourceColor, null)
        composer.updateRemembered(slot)
    }
    Effects.launched2(source, needsSource, slot as Function2<*, *, *>, composer)
    return when (mode.ordinal) {
        0 -> ColorSet.DEFAULT
        1 -> ColorValue.DEFAULT
        2 -> Graphics.colorOfLong(4285230955L)
        3 -> Graphics.colorOfLong(4294243052L)
        // Until the sampled colour arrives, and whenever no sampling is needed, the default colour
        // is used.
        4 -> if (needsSource) (sourceColor.value as ColorValue?)?.packed ?: ColorSet.DEFAULT else ColorSet.DEFAULT
        else -> throw NoWhenBranchMatchedException()
    }
}

/** Collects the screen sides that get inset padding; null when none is enabled. */
fun insetSides(config: ReaderConfig): SideMask? {
    // The result stays null when no side is enabled, so callers can skip inset padding entirely.
    var sides: SideMask? = null
    fun addSide(side: Int) {
        val current = sides
        // Each enabled side is ORed into the mask, so order does not matter.
        sides = if (current != null) SideMask(side or current.mask) else SideMask(side)
    }
    if (config.padTop) addSide(16)
    if (config.padBottom) addSide(32)
    if (config.padStart) addSide(SideMask.START)
    if (config.padEnd) addSide(SideMask.END)
    return sides
}

fun ChapterListDialog(
    chapters: List<ChapterModel>,
    current: Int,
    onDismiss: Function0<*>,
    onPick: Function1<*, *>,
    composer: UiComposer,
    changed: Int
) {
    composer.beginRestart(-1613757958)
    val dirty = (if (composer.changedValue(chapters)) 4 else 2) or changed or (if (composer.changedInt(current)) 32 else 16) or
        (if (composer.changedRef(onPick)) 2048 else 1024)
    if (composer.shouldRun(dirty and 1, (dirty and 0x493) != 1170)) {
        var slot = composer.remembered()
        if (slot === Slots.EMPTY) {
            // The search query starts empty and is kept across recompositions of the dialog.
            slot = States.mutable("")
            composer.updateRemembered(slot)
        }
        val query = slot as MutableValue
        Dialogs.show(
            onDismiss,
            UiFns.composableLambda(-980477985, ChapterListLambda(chapters, onPick, current, query), composer),
            composer, 54
        )
    } else {
        composer.skipRest()
    }
    val scope = composer.endRestart()
    if (scope != null) {
        scope.block = ChapterListLambda(chapters, current, onDismiss, onPick, changed)
    }
}

fun ReaderScreen(session: SeriesSession, onExit: Function1<*, *>, composer: UiComposer, changed: Int) {
    composer.beginRestart(1874534993)
    val dirty = changed or (if (composer.changedValue(session)) 4 else 2) or (if (composer.changedRef(onExit)) 32 else 16)
    if (composer.shouldRun(dirty and 1, (dirty and 0x13) != 18)) {
        val context = composer.read(AndroidLocals.CONTEXT) as Context
        val store = UiHelpers.appContainer(context)
        val prefsState = FlowStates.collect(store.settings.state as MutableStateFlow<*>, composer)
        val seriesId = session.seriesKey()
        val empty = Slots.EMPTY
        var slot = composer.remembered()
        if (slot === empty) {
            slot = Effects.scope(EmptyCoroutineContext, composer)
            composer.updateRemembered(slot)
        }
        val scope = slot as CoroutineScope
        (composer.read(UiLocals.DENSITY) as ScreenDensity).density()
        // The config is looked up again whenever the preferences or the series change.
        val prefsChanged = composer.changedValue(prefsState.value as PlayerPreferences) or composer.changedValue(seriesId)
        slot = composer.remembered()
        if (prefsChanged || slot === empty) {
            slot = store.settings.configFor(seriesId)
            composer.updateRemembered(slot)
        }
        var config = slot as ReaderConfig
        // Long-strip genres switch a series without its own settings to webtoon mode.
        if (config.autoWebtoon && seriesId != null && (prefsState.value as PlayerPreferences).chapterFilters[seriesId] == null) {
            if (session.genres.any { it.p("webtoon") || it.p("manhwa") || it.p("long strip") || it.p("manhua") }) {
                config = config.copy(mode = ReaderMode.WEBTOON)
            }
        }
        val sourceId = session.sourceId()
        // A source sets the reading direction: the direction stored for that source wins, and
        // otherwise the session default is used.
        if (sourceId != null) {
            val stored = (prefsState.value as PlayerPreferences).directions[sourceId] as Direction?
            config = config.copy(direction = stored ?: session.defaultDirection())
        }
        val mode = config.mode
        val immersive = config.immersive
        var animation = config.animation
        val reduceMotion = (prefsState.value as PlayerPreferences).reduceMotion
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.mutable(false)
            composer.updateRemembered(slot)
        }
        val janky = slot as MutableValue
        // Reduced motion turns animation off entirely. Lifelike turns fall back to simple ones
        // once a turn was marked janky.
        if (reduceMotion) {
            animation = PageAnimation.OFF
        } else if (animation == PageAnimation.LIFELIKE && isJanky(janky)) {
            animation = PageAnimation.SIMPLE
        }
        val prefs = prefsState.value as PlayerPreferences
        val filterRead = config.filterRead
        val filterDuplicates = config.filterDuplicates
        val listChanged = composer.changedValue(prefs) or composer.changedBool(filterRead) or composer.changedBool(filterDuplicates)
        slot = composer.remembered()
        if (listChanged || slot === empty) {
            // The chapter list is rebuilt when the preferences or either filter changes.
            slot = session.chapters(config)
            composer.updateRemembered(slot)
        }
        val chapters = slot as List<ChapterModel>
        slot = composer.remembered()
        if (slot === empty) {
            // The chapter cells start at -1, meaning no chapter is selected yet. getOrNull then
            // yields null until the sync effect sets a real index.
            slot = IntCells.create(-1)
            composer.updateRemembered(slot)
        }
        val chapterCell = slot as IntCell
        slot = composer.remembered()
        if (slot === empty) {
            slot = IntCells.create(-1)
            composer.updateRemembered(slot)
        }
        val loadedCell = slot as IntCell
        val hasChapters = !chapters.isEmpty()
        val sessionFlags = dirty and 0xe
        // The bit value 4 means the session parameter changed in this composition.
        val sessionChanged = sessionFlags == 4
        val syncChanged = composer.changedRef(chapters) or sessionChanged
        slot = composer.remembered()
        if (syncChanged || slot === empty) {
            slot = ChapterIndexSync(chapters, chapterCell, session, loadedCell, null)
            composer.updateRemembered(slot)
        }
        Effects.launched1(composer, hasChapters, slot as Function2<*, *, *>)
        val currentChapter = chapters.getOrNull(chapterIndex(chapterCell))
        val loadedChapter = chapters.getOrNull(loadedCell.get())
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.mutable(null)
            composer.updateRemembered(slot)
        }
        val pagesState = slot as MutableValue
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.mutable(null)
            composer.updateRemembered(slot)
        }
        val errorState = slot as MutableValue
        slot = composer.remembered()
        if (slot === empty) {
            slot = IntCells.create(0)
            composer.updateRemembered(slot)
        }
        val pageCell = slot as IntCell
        slot = composer.remembered()
        if (slot === empty) {
            slot = IntCells.create(0)
            composer.updateRemembered(slot)
        }
        val pageCountCell = slot as IntCell
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.mutable(null)
            composer.updateRemembered(slot)
        }
        val pendingPage = slot as MutableValue
        slot = composer.remembered()
        if (slot === empty) {
            slot = IntCells.create(0)
            composer.updateRemembered(slot)
        }
        val jumpCell = slot as IntCell
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.mutable(true)
            composer.updateRemembered(slot)
        }
        val overlay = slot as MutableValue
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.mutable(null)
            composer.updateRemembered(slot)
        }
        val sheet = slot as MutableValue
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.mutable(null)
            composer.updateRemembered(slot)
        }
        val region = slot as MutableValue
        slot = composer.remembered()
        if (slot === empty) {
            slot = IntCells.create(0)
            composer.updateRemembered(slot)
        }
        val readCountCell = slot as IntCell
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.mutable(false)
            composer.updateRemembered(slot)
        }
        val regionPicker = slot as MutableValue
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.mutable(emptySet<Any?>())
            composer.updateRemembered(slot)
        }
        val readPages = slot as MutableValue
        val entryId = session.entryId()
        // Without an entry id no read-pages loader runs. readCountCell changes later restart the
        // loader.
        if (entryId == null) {
            composer.beginReplace(1110384981)
            composer.endReplace()
        } else {
            composer.beginReplace(1110384982)
            val id = entryId.toLong()
            val idKey: Long = id
            val readKey: Int = readCountCell.get()
            val loaderChanged = composer.changedRef(store) or composer.changedLong(id)
            slot = composer.remembered()
            if (loaderChanged || slot === empty) {
                slot = ReadPagesLoader(store, id, readPages, null)
                composer.updateRemembered(slot)
            }
            Effects.launched2(idKey, readKey, slot as Function2<*, *, *>, composer)
            composer.endReplace()
        }
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.mutable(null)
            composer.updateRemembered(slot)
        }
        val noticeState = slot as MutableValue
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.mutable(false)
            composer.updateRemembered(slot)
        }
        val zoomLock = slot as MutableValue
        slot = composer.remembered()
        if (slot === empty) {
            slot = IntCells.create(0)
            composer.updateRemembered(slot)
        }
        val retryCell = slot as IntCell
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.mutable(false)
            composer.updateRemembered(slot)
        }
        val openAtEnd = slot as MutableValue
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.intMap()
            composer.updateRemembered(slot)
        }
        val pageSizes = slot as IntKeyedMap
        val notice = noticeState.value as PageNotice?
        slot = composer.remembered()
        if (slot === empty) {
            slot = StateTask(noticeState, null, 11.toByte())
            composer.updateRemembered(slot)
        }
        Effects.launched1(composer, notice, slot as Function2<*, *, *>)
        val view = composer.read(AndroidLocals.VIEW) as View
        // The window flags are reapplied when brightness, keep-screen-on, overlay visibility or
        // immersive mode changes.
        val windowKeys = arrayOf<Any?>(config.brightness, config.keepScreenOn, isOverlayShown(overlay), immersive)
        val windowChanged = composer.changedRef(context) or composer.changedRef(view) or composer.changedRef(config)
        slot = composer.remembered()
        if (windowChanged || slot === empty) {
            slot = WindowFlagsEffect(context, view, config, overlay)
            composer.updateRemembered(slot)
        }
        Effects.disposable(windowKeys, slot as Function1<*, *>, composer)
        val loadedId = loadedChapter?.id
        val retryKey: Int = retryCount(retryCell)
        val loadChanged = composer.changedRef(loadedChapter) or sessionChanged or composer.changedRef(config)
        slot = composer.remembered()
        if (loadChanged || slot === empty) {
            slot = ChapterLoader(
                loadedChapter, pageSizes, session, config, pagesState, errorState, pendingPage, openAtEnd, pageCell,
                overlay, null
            )
            composer.updateRemembered(slot)
        }
        // Bumping retryCell changes the key, so the current chapter loads again after an error.
        Effects.launched2(loadedId, retryKey, slot as Function2<*, *, *>, composer)
        val size: Int
        // Page counts come from the loaded pages only while the current chapter is the loaded one.
        // Otherwise the count reported by the list is used.
        if (chapterIndex(chapterCell) == loadedCell.get()) {
            val loadedPages = pagesState.value as List<*>?
            size = loadedPages?.size ?: 0
        } else {
            size = pageCount(pageCountCell)
        }
        val pageKey: Int = spreadIndex(pageCell)
        val sizeKey: Int = size
        val currentId = currentChapter?.id
        val countChanged = composer.changedRef(currentChapter) or composer.changedInt(size) or sessionChanged or composer.changedRef(config)
        slot = composer.remembered()
        if (countChanged || slot === empty) {
            slot = PageCountSync(currentChapter, size, session, config, pagesState, pageCell, null)
            composer.updateRemembered(slot)
        }
        Effects.launched3(pageKey, sizeKey, currentId, slot as Function2<*, *, *>, composer)
        val continuousKey: Boolean = mode.isContinuous()
        val configChanged = composer.changedRef(config)
        slot = composer.remembered()
        if (configChanged || slot === empty) {
            slot = PageSyncTask(config, loadedCell, chapterCell, pageCell, pendingPage, pagesState, null, 0.toByte())
            composer.updateRemembered(slot)
        }
        Effects.launched1(composer, continuousKey, slot as Function2<*, *, *>)
        val pageKey2: Int = spreadIndex(pageCell)
        val pagesKey = pagesState.value as List<*>?
        val preloadKey = config.preloadCount
        val preloadChanged = composer.changedRef(context) or composer.changedRef(config)
        slot = composer.remembered()
        if (preloadChanged || slot === empty) {
            slot = PageSyncTask(context, config, pagesState, chapterCell, loadedCell, pageCell, null)
            composer.updateRemembered(slot)
        }
        Effects.launched3(pageKey2, pagesKey, preloadKey, slot as Function2<*, *, *>, composer)
        val loadedPages = pagesState.value as List<*>?
        var visiblePage = loadedPages?.getOrNull(spreadIndex(pageCell))
        // No page is used for background sampling while the current chapter differs from the
        // loaded one, so a page of the wrong chapter is never sampled.
        if (visiblePage == null || chapterIndex(chapterCell) != loadedCell.get()) {
            visiblePage = null
        }
        val background = resolveBackgroundColor(config, visiblePage, context, composer)
        val scheme = ReaderChrome.schemeFor(ThemeMode.DARK)
        val matrixChanged = composer.changedValue(config)
        slot = composer.remembered()
        if (matrixChanged || slot === empty) {
            val matrix = ColorMatrices.forConfig(config)
            val value = if (matrix != null) ColorMatrixValue.of(matrix) else null
            composer.updateRemembered(value)
            slot = value
        }
        val matrixValue = slot as ColorMatrixValue?
        val colorMatrix = matrixValue?.values
        // RTL applies only to paged and horizontal modes; vertical and webtoon modes always run
        // top to bottom.
        val rtlPaged = config.direction == Direction.RTL && (mode != ReaderMode.VERTICAL && mode != ReaderMode.WEBTOON)
        val nextChapter = chapters.getOrNull(chapterIndex(chapterCell) + 1)
        val prevChapter = chapters.getOrNull(chapterIndex(chapterCell) - 1)
        val nextChanged = composer.changedRef(nextChapter) or composer.changedRef(chapters) or composer.changedRef(config)
        slot = composer.remembered()
        if (nextChanged || slot === empty) {
            slot = ChapterStep(nextChapter, chapterCell, chapters, config, noticeState, openAtEnd, loadedCell, pagesState, 0.toByte())
            composer.updateRemembered(slot)
        }
        // The next and previous chapter actions are rebuilt when their neighbour, the list or the
        // config changes.
        val goNext = slot as Function0<*>
        val prevChanged = composer.changedRef(prevChapter) or composer.changedRef(chapters) or composer.changedRef(config)
        slot = composer.remembered()
        if (prevChanged || slot === empty) {
            slot = ChapterStep(prevChapter, chapterCell, chapters, config, noticeState, openAtEnd, loadedCell, pagesState, 1.toByte())
            composer.updateRemembered(slot)
        }
        val goPrev = slot as Function0<*>
        val seriesChanged = composer.changedRef(store) or composer.changedValue(seriesId)
        slot = composer.remembered()
        if (seriesChanged || slot === empty) {
            slot = BoundAction(store, seriesId, 21.toByte())
            composer.updateRemembered(slot)
        }
        val openSeries = slot as Function0<*>
        slot = composer.remembered()
        if (slot === empty) {
            slot = MutableSharedFlow<Unit>(extraBufferCapacity = 8)
            composer.updateRemembered(slot)
        }
        val keyEvents = slot as MutableSharedFlow<*>
        val bindings = config.keyBindings
        val volumeKeys = config.volumeKeys
        val keysChanged = composer.changedRef(config) or composer.changedRef(keyEvents) or composer.changedValue(goNext) or
            composer.changedValue(goPrev) or composer.changedValue(openSeries)
        val exitFlags = dirty and 0x70
        // The bit value 32 means onExit changed, so the key handler must capture the new callback.
        val handlerChanged = keysChanged or (exitFlags == 32)
        slot = composer.remembered()
        if (handlerChanged || slot === empty) {
            slot = KeyHandlerTask(config, keyEvents, goNext, goPrev, openSeries, onExit, overlay, sheet, zoomLock, null)
            composer.updateRemembered(slot)
        }
        Effects.launched2(bindings, volumeKeys, slot as Function2<*, *, *>, composer)
        val emptyMod = Mod.EMPTY
        val rootMod = UiFns.background(background, Sizing.fillAll(emptyMod))
        val rootRule = Boxes.boxRule(UiConstants.TOP_START, false)
        val rootHash = Paddings.keyHash(composer).hashCode()
        val rootLocals = composer.currentLocals()
        val rootMaterialized = Materializer.materialize(composer, rootMod)
        composer.beginNode()
        val factory = NodeFactories.LAYOUT
        if (composer.inserting()) {
            composer.createNode(factory)
        } else {
            composer.reuseNode()
        }
        val setRule = UiConstants.SET_MEASURE_POLICY
        Updaters.set(composer, rootRule, setRule)
        val setLocals = UiConstants.SET_LOCALS
        Updaters.set(composer, rootLocals, setLocals)
        val setHash = UiConstants.SET_HASH
        Updaters.set(composer, rootHash, setHash)
        Updaters.touch(composer)
        val setModifier = UiConstants.SET_MODIFIER
        Updaters.set(composer, rootMaterialized, setModifier)
        val box = BoxArea.INSTANCE
        val pageList = pagesState.value as List<*>?
        val sides = insetSides(config)
        var insetModifier: UiModifier?
        if (sides == null) {
            composer.beginReplace(1841242543)
            composer.endReplace()
            insetModifier = null
        } else {
            composer.beginReplace(1841242544)
            val mask = sides.mask
            insetModifier = UiFns.insetsPadding(emptyMod, Dialogs.only(Insets.current(composer).systemBars, mask))
            composer.endReplace()
        }
        if (insetModifier == null) {
            insetModifier = emptyMod
        }
        // An error takes precedence over loading, and loading takes precedence over the reader.
        if (errorState.value as String? != null) {
            composer.beginReplace(1444872336)
            val message = errorState.value as String
            slot = composer.remembered()
            if (exitFlags == 32 || slot === empty) {
                slot = DismissAction(onExit, 14.toByte())
                composer.updateRemembered(slot)
            }
            val close = slot as Function0<*>
            slot = composer.remembered()
            if (slot === empty) {
                slot = IntCellAction(retryCell, 2.toByte())
                composer.updateRemembered(slot)
            }
            ErrorContent(message, scheme, close, slot as Function0<*>, composer, 3072)
            composer.endReplace()
        } else if (pageList == null) {
            composer.beginReplace(1444875677)
            val loadingMod = box.align(emptyMod, UiConstants.CENTER)
            val columnRule = Columns.rule(Arrangements.TOP, UiConstants.CENTER_HORIZONTALLY, composer, 48)
            val columnHash = Paddings.keyHash(composer).hashCode()
            val columnLocals = composer.currentLocals()
            val columnMaterialized = Materializer.materialize(composer, loadingMod)
            composer.beginNode()
            if (composer.inserting()) {
                composer.createNode(factory)
            } else {
                composer.reuseNode()
            }
            Updaters.set(composer, columnRule, setRule)
            Updaters.set(composer, columnLocals, setLocals)
            ComposeHelpers.setKeyHash(columnHash, composer, setHash, composer)
            Updaters.set(composer, columnMaterialized, setModifier)
            val accent = ColorSet.ACCENT
            Spinners.circular(Sizing.size(emptyMod, 34f), accent, 2.5f, 0L, 0, 0f, composer, 390, 56)
            UiHelpers.spacer(composer, Sizing.height(emptyMod, 14f))
            val label = currentChapter?.title ?: "Opening…"
            Texts.text(
                label, null, ColorSet.TEXT_MUTED, 0L, 0L, null, 0L, 0, false, 0, 0, TextStyles.LABEL, composer, 0, 0, 131066
            )
            composer.endNode()
            composer.endReplace()
        } else if (mode.isContinuous()) {
            composer.beginReplace(1823321847)
            val loadedKey: Int = loadedCell.get()
            val jumpKey: Int = jumpCount(jumpCell)
            val reader = composer.reader
            val current = reader.current
            // The continuous pager is keyed on the loaded chapter, the jump count and the page
            // list. Any jump or reload recreates it and its list state, so the list starts at the
            // new page.
            var joined = KeyUtil.reuse(if (current < reader.end) reader.groupObjectKey(current, reader.slots) else null, loadedKey, jumpKey)
            if (joined == null) {
                joined = KeyPair(loadedKey, jumpKey)
            }
            val reader2 = composer.reader
            val current2 = reader2.current
            val joinedAll = KeyUtil.reuse(if (current2 < reader2.end) reader2.groupObjectKey(current2, reader2.slots) else null, joined, pageList)
            composer.beginMovable(1444888781, 0, joinedAll ?: KeyPair(joined, pageList), null)
            val loaded = loadedCell.get()
            val page = spreadIndex(pageCell)
            val locked = isScrollLocked(zoomLock)
            slot = composer.remembered()
            if (slot === empty) {
                slot = CellsCallback(loadedCell, chapterCell, pageCell, 14.toByte())
                composer.updateRemembered(slot)
            }
            val onPage = slot as Function1<*, *>
            slot = composer.remembered()
            if (slot === empty) {
                slot = TripleCallback(pageCountCell, chapterCell, pageCell, 5.toByte())
                composer.updateRemembered(slot)
            }
            val onCount = slot as Function3<*, *, *, *>
            slot = composer.remembered()
            if (slot === empty) {
                slot = PairCallback(overlay, 7.toByte())
                composer.updateRemembered(slot)
            }
            val onTap = slot as Function2<*, *, *>
            ChapterPager(
                session, chapters, loaded, pageList, page, config, colorMatrix, insetModifier, keyEvents, locked, onPage,
                onCount, onTap, composer, sessionFlags or 0x40000
            )
            composer.endMovable()
            composer.endReplace()
        } else {
            composer.beginReplace(1444902842)
            val page = spreadIndex(pageCell)
            slot = composer.remembered()
            if (slot === empty) {
                slot = SingleArgFn(pageCell, 28.toByte())
                composer.updateRemembered(slot)
            }
            val onPage = slot as Function1<*, *>
            val endChanged = composer.changedRef(config) or composer.changedValue(goNext)
            slot = composer.remembered()
            if (endChanged || slot === empty) {
                slot = GuardedAction(config, goNext, sheet, 6.toByte())
                composer.updateRemembered(slot)
            }
            val onPastEnd = slot as Function0<*>
            val startChanged = composer.changedRef(config) or composer.changedValue(goPrev)
            slot = composer.remembered()
            if (startChanged || slot === empty) {
                slot = BoundAction(config, goPrev, 22.toByte())
                composer.updateRemembered(slot)
            }
            val onBeforeStart = slot as Function0<*>
            slot = composer.remembered()
            if (slot === empty) {
                slot = StateToggle(overlay, 23.toByte())
                composer.updateRemembered(slot)
            }
            val onToggle = slot as Function0<*>
            slot = composer.remembered()
            if (slot === empty) {
                slot = StateToggle(janky, 25.toByte())
                composer.updateRemembered(slot)
            }
            val onJanky = slot as Function0<*>
            PagedReader(
                pageList, page, config, animation, rtlPaged, colorMatrix, insetModifier, pageSizes, background, keyEvents,
                onPage, onPastEnd, onBeforeStart, onToggle, onJanky, composer, 12583424
            )
            composer.endReplace()
        }
        val lockKey: Boolean = isScrollLocked(zoomLock)
        val zoomKey = config.zoom
        val zoomChanged = composer.changedRef(config) or composer.changedRef(keyEvents)
        slot = composer.remembered()
        if (zoomChanged || slot === empty) {
            slot = ZoomTask(config, keyEvents, zoomLock, null, 1.toByte())
            composer.updateRemembered(slot)
        }
        Effects.launched3(lockKey, mode, zoomKey, slot as Function2<*, *, *>, composer)
        if (config.overlayAlpha > 0) {
            composer.beginReplace(1444930532)
            val fill = Sizing.fillAll(emptyMod)
            val overlayChanged = composer.changedRef(config)
            slot = composer.remembered()
            if (overlayChanged || slot === empty) {
                slot = OverlayLayer(config, 0.toByte())
                composer.updateRemembered(slot)
            }
            val layered = ModifierOps.layer(fill, slot as Function1<*, *>)
            Boxes.emptyBox(UiFns.background(parseColor(config.overlayColor), layered), composer, 0)
        } else {
            composer.beginReplace(1843320567)
        }
        composer.endReplace()
        val progressPage = spreadIndex(pageCell)
        val bottom = UiConstants.BOTTOM_CENTER
        val progressMod = box.align(emptyMod, bottom)
        ChapterProgress(config, progressPage, size, rtlPaged, progressMod, composer, 8)
        // The page counter shows only when the chrome is hidden and the page is within the counted
        // range.
        if (!isOverlayShown(overlay) && config.showPageNumber && pageList != null && spreadIndex(pageCell) < size) {
            composer.beginReplace(1444940547)
            ReaderChrome.pageCounter(
                "${spreadIndex(pageCell) + 1} / $size",
                Paddings.of(Paddings.safe(box.align(emptyMod, bottom)), 0f, 0f, 0f, 12f, 7),
                composer, 0
            )
        } else {
            composer.beginReplace(1843599319)
        }
        composer.endReplace()
        val shownNotice = noticeState.value as PageNotice?
        if (shownNotice == null) {
            composer.beginReplace(1843637603)
            composer.endReplace()
        } else {
            composer.beginReplace(1843637604)
            val clipped = Graphics.clip(
                Paddings.of(Paddings.safe(box.align(emptyMod, bottom)), 16f, 0f, 16f, 72f, 2), CornerShapes.MEDIUM
            )
            val noticeMod = Paddings.symmetric(UiFns.background(ColorSet.SCRIM, clipped), 14f, 10f)
            val rowRule = Rows.rule(Arrangements.START, UiConstants.CENTER_VERTICALLY, composer, 48)
            val rowHash = Paddings.keyHash(composer).hashCode()
            val rowLocals = composer.currentLocals()
            val rowMaterialized = Materializer.materialize(composer, noticeMod)
            composer.beginNode()
            if (composer.inserting()) {
                composer.createNode(factory)
            } else {
                composer.reuseNode()
            }
            Updaters.set(composer, rowRule, setRule)
            Updaters.set(composer, rowLocals, setLocals)
            ComposeHelpers.setKeyHash(rowHash, composer, setHash, composer)
            Updaters.set(composer, rowMaterialized, setModifier)
            Texts.text(
                shownNotice.text, WeightMod(1f.coerceAtMost(Float.MAX_VALUE), false), ColorSet.TEXT, 0L, 0L, null, 0L, 0,
                false, 0, 0, TextStyles.LABEL, composer, 0, 0, 131064
            )
            val target = shownNotice.target
            if (target == null) {
                composer.beginReplace(369395253)
                composer.endReplace()
            } else {
                composer.beginReplace(369395254)
                // The notice target is the chapter index that "Open chapter" switches to.
                val targetIndex = target.toInt()
                val linkStyle = TextStyles.LINK
                val linkColor = ColorSet.LINK
                val linkMod = Paddings.of(emptyMod, 12f, 0f, 0f, 0f, 14)
                val openChanged = composer.changedValue(shownNotice) or composer.changedInt(targetIndex) or
                    composer.changedRef(chapters) or composer.changedRef(config)
                slot = composer.remembered()
                if (openChanged || slot === empty) {
                    slot = OpenChapterAction(
                        shownNotice, targetIndex, noticeState, chapters, config, chapterCell, openAtEnd, loadedCell, pagesState
                    )
                    composer.updateRemembered(slot)
                }
                Texts.text(
                    "Open chapter", Clicks.clickable(linkMod, false, null, null, slot as Function0<*>, 15), linkColor, 0L,
                    0L, null, 0L, 0, false, 0, 0, linkStyle, composer, 6, 0, 131064
                )
                composer.endReplace()
            }
            composer.endNode()
            composer.endReplace()
        }
        val chromeVisible = isOverlayShown(overlay) || immersive
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.mutable(false)
            composer.updateRemembered(slot)
        }
        val menuOpen = slot as MutableValue
        val title = session.title
        val subtitle = currentChapter?.title
        val topContent = UiFns.composableLambda(
            547944433,
            TopBarContent(config, scheme, openSeries, sheet, menuOpen, session, seriesId, currentChapter, store, onExit, zoomLock, noticeState),
            composer
        )
        ReaderChrome.topBar(
            chromeVisible, scheme, title, subtitle, topContent,
            UiFns.composableLambda(203028688, TopBarActions(session, scheme, currentChapter, sheet, readPages, pageCell), composer),
            composer, 1769478
        )
        val bottomVisible = chromeVisible && pageList != null
        ReaderChrome.bottomBar(
            bottomVisible, scheme,
            UiFns.composableLambda(
                147317651,
                BottomBarContent(
                    rtlPaged, pageCell, scheme, goNext, nextChapter, scope, keyEvents, goPrev, prevChapter, size, config,
                    pendingPage, loadedCell, chapterCell, pagesState, jumpCell, sheet
                ),
                composer
            ),
            composer, 3078
        )
        composer.endNode()
        if (isRegionPickerShown(regionPicker) && session.entryId() != null) {
            composer.beginReplace(1124646656)
            val page = spreadIndex(pageCell)
            // The condition above guarantees that the entry id is non-null here.
            val id = session.entryId()!!
            val kind = RegionKind.CBX_REGION
            val pageNumber = page + 1
            val readCount = readCountCell.get()
            val loaderChanged = composer.changedInt(page) or composer.changedRef(context)
            slot = composer.remembered()
            if (loaderChanged || slot === empty) {
                slot = RegionPageLoader(page, context, pagesState, null)
                composer.updateRemembered(slot)
            }
            val loadPage = slot as Function1<*, *>
            slot = composer.remembered()
            if (slot === empty) {
                slot = StatePairSetter(regionPicker, region, 0.toByte())
                composer.updateRemembered(slot)
            }
            val onPicked = slot as Function1<*, *>
            val pageChanged = composer.changedInt(page)
            slot = composer.remembered()
            if (pageChanged || slot === empty) {
                slot = RegionPick(page, regionPicker, region)
                composer.updateRemembered(slot)
            }
            val onSelect = slot as Function1<*, *>
            slot = composer.remembered()
            if (slot === empty) {
                slot = StateToggle(regionPicker, 14.toByte())
                composer.updateRemembered(slot)
            }
            RegionSheet.show(id, kind, pageNumber, loadPage, readCount, onPicked, onSelect, slot as Function0<*>, composer, 12779568)
            composer.endReplace()
        } else {
            composer.beginReplace(1125431793)
            composer.endReplace()
        }
        val pending = pendingRegion(region)
        if (pending == null) {
            composer.beginReplace(1125459537)
            composer.endReplace()
        } else {
            composer.beginReplace(1125459538)
            val regionId = pending.component1() as Long?
            val data = pending.component2() as RegionData
            val id = session.entryId()
            if (id != null) {
                slot = composer.remembered()
                if (slot === empty) {
                    slot = StateToggle(region, 15.toByte())
                    composer.updateRemembered(slot)
                }
                val onClose = slot as Function0<*>
                slot = composer.remembered()
                if (slot === empty) {
                    slot = IntCellAction(readCountCell, 1.toByte())
                    composer.updateRemembered(slot)
                }
                val onSaved = slot as Function0<*>
                val jumpChanged = composer.changedRef(config)
                slot = composer.remembered()
                if (jumpChanged || slot === empty) {
                    slot = PageJumpCallback(region, config, pageCell, pendingPage, loadedCell, chapterCell, pagesState, jumpCell)
                    composer.updateRemembered(slot)
                }
                SheetViews.regionPreview(id, regionId, data, onClose, onSaved, slot as Function1<*, *>, composer, 28160)
            }
            composer.endReplace()
        }
        val sheetName = openSheet(sheet)
        if (sheetName != null) {
            when (sheetName) {
                "comments" -> {
                    composer.beginReplace(1125755526)
                    val id = session.entryId()!!
                    val kind = RegionKind.CBX_REGION
                    val pageNumber = spreadIndex(pageCell) + 1
                    val readCount = readCountCell.get()
                    slot = composer.remembered()
                    if (slot === empty) {
                        slot = StatePairSetter(sheet, region, 1.toByte())
                        composer.updateRemembered(slot)
                    }
                    val onRegion = slot as Function1<*, *>
                    slot = composer.remembered()
                    if (slot === empty) {
                        slot = StateToggle(sheet, 16.toByte())
                        composer.updateRemembered(slot)
                    }
                    val onClose = slot as Function0<*>
                    val pageNumberKey: Int = pageNumber
                    slot = composer.remembered()
                    if (slot === empty) {
                        slot = StatePairAction(sheet, regionPicker, 4.toByte())
                        composer.updateRemembered(slot)
                    }
                    SheetViews.comments(id, kind, onRegion, onClose, pageNumberKey, slot as Function0<*>, readCount, composer, 200112)
                    composer.endReplace()
                }
                "end" -> {
                    composer.beginReplace(1837451291)
                    slot = composer.remembered()
                    if (slot === empty) {
                        slot = StateToggle(sheet, 20.toByte())
                        composer.updateRemembered(slot)
                    }
                    Dialogs.show(
                        slot as Function0<*>,
                        UiFns.composableLambda(276310912, DialogContent(currentChapter, nextChapter, goNext, onExit, config, sheet), composer),
                        composer, 54
                    )
                    composer.endReplace()
                }
                "goto" -> {
                    composer.beginReplace(1837447898)
                    val page = spreadIndex(pageCell)
                    slot = composer.remembered()
                    if (slot === empty) {
                        slot = StateToggle(sheet, 19.toByte())
                        composer.updateRemembered(slot)
                    }
                    val onDismiss = slot as Function0<*>
                    val jumpChanged = composer.changedRef(config)
                    slot = composer.remembered()
                    if (jumpChanged || slot === empty) {
                        slot = PageJumpCallback(config, pageCell, pendingPage, loadedCell, chapterCell, pagesState, jumpCell, sheet)
                        composer.updateRemembered(slot)
                    }
                    PageJumpBubble(size, page, onDismiss, slot as Function1<*, *>, composer, 384)
                    composer.endReplace()
                }
                "settings" -> {
                    composer.beginReplace(1837444644)
                    slot = composer.remembered()
                    if (slot === empty) {
                        slot = StateToggle(sheet, 18.toByte())
                        composer.updateRemembered(slot)
                    }
                    val onDismiss = slot as Function0<*>
                    InlineReaderSettings(seriesId, config, onDismiss, session.sourceId(), composer, 448)
                    composer.endReplace()
                }
                "chapters" -> {
                    composer.beginReplace(1837440136)
                    val current = chapterIndex(chapterCell)
                    slot = composer.remembered()
                    if (slot === empty) {
                        slot = StateToggle(sheet, 17.toByte())
                        composer.updateRemembered(slot)
                    }
                    val onDismiss = slot as Function0<*>
                    val pickChanged = composer.changedRef(chapters) or composer.changedRef(config)
                    slot = composer.remembered()
                    if (pickChanged || slot === empty) {
                        slot = ChapterPickCallback(sheet, noticeState, chapters, config, chapterCell, openAtEnd, loadedCell, pagesState)
                        composer.updateRemembered(slot)
                    }
                    ChapterListDialog(chapters, current, onDismiss, slot as Function1<*, *>, composer, 384)
                    composer.endReplace()
                }
                else -> {
                    composer.beginReplace(1126953521)
                    composer.endReplace()
                }
            }
        } else {
            composer.beginReplace(1126953521)
            composer.endReplace()
        }
    } else {
        composer.skipRest()
    }
    val restart = composer.endRestart()
    if (restart != null) {
        restart.update(ReaderRestart(session, onExit, changed, 14.toByte()))
    }
}

/** Jumps to a page; in continuous mode a page of another chapter first switches the loaded chapter. */
fun goToPage(
    config: ReaderConfig,
    pageCell: IntCell,
    pendingPage: MutableValue,
    loadedCell: IntCell,
    chapterCell: IntCell,
    pages: MutableValue,
    jumpCell: IntCell,
    page: Int
) {
    // In paged modes a jump is only a page change.
    if (!config.mode.isContinuous()) {
        pageCell.set(page)
        return
    }
    // The requested page is kept pending while another chapter loads. Clearing the pages and
    // switching the loaded chapter starts that load, and the pending page is applied once it
    // finishes.
    pendingPage.value = page
    if (loadedCell.get() != chapterCell.get()) {
        pages.value = null
        loadedCell.set(chapterCell.get())
        return
    }
    pageCell.set(page)
    pendingPage.value = null
    // Bumping the jump count re-keys the continuous list so it scrolls to the new page even when
    // the list is already showing.
    jumpCell.set(jumpCell.get() + 1)
}

fun spreadIndex(cell: IntCell): Int = cell.get()

fun pageCount(cell: IntCell): Int = cell.get()

fun jumpCount(cell: IntCell): Int = cell.get()

fun isOverlayShown(state: MutableValue): Boolean = state.value as Boolean

fun openSheet(state: MutableValue): String? = state.value as String?

fun pendingRegion(state: MutableValue): Pair<*, *>? = state.value as Pair<*, *>?

fun isRegionPickerShown(state: MutableValue): Boolean = state.value as Boolean

fun isJanky(state: MutableValue): Boolean = state.value as Boolean

fun isScrollLocked(state: MutableValue): Boolean = state.value as Boolean

fun retryCount(cell: IntCell): Int = cell.get()

fun setFlag(state: MutableValue, value: Boolean) {
    state.value = value
}

fun chapterIndex(cell: IntCell): Int = cell.get()

/**
 * Switches to the chapter at [index]. A step to a neighbouring chapter first shows a notice when chapter numbers
 * skip or the translator changes; repeating the step continues.
 */
fun selectChapter(
    chapters: List<ChapterModel>,
    config: ReaderConfig,
    chapterCell: IntCell,
    notice: MutableValue,
    openAtEnd: MutableValue,
    loadedCell: IntCell,
    pages: MutableValue,
    index: Int,
    atEnd: Boolean
) {
    // An index outside the chapter list is ignored without any change.
    if (index >= 0 && index < chapters.size) {
        val current = chapters.getOrNull(chapterCell.get())
        val target = chapters[index]
        if (current != null) {
            val translator = current.translator
            val number = current.number
            // Notices appear only for a step to a neighbouring chapter; jumps further away switch
            // at once.
            if (Math.abs(index - chapterCell.get()) == 1) {
                // If the shown notice already targets this index, this is the repeated step, so
                // the checks are skipped and the switch goes ahead.
                if ((notice.value as PageNotice?)?.target != index) {
                    // A negative chapter number counts as unknown and is treated as a gap of 1,
                    // which never warns.
                    val gap = if (number >= 0f && target.number >= 0f) Math.abs(target.number - number) else 1f
                    // The tolerance keeps float rounding from warning on normal steps. Going from
                    // 5 to 7 gives a gap of 2 and warns; going from 5 to 6 does not.
                    if (config.warnGaps && gap > 1.01f) {
                        // Whole numbers are printed without a decimal, so 5.0 reads as 5 and 5.5
                        // stays 5.5.
                        val from = if (number % 1f == 0f) number.toInt().toString() else number.toString()
                        val next = target.number
                        val message = "Chapter numbers jump from $from to " +
                            (if (next % 1f == 0f) next.toInt().toString() else next.toString()) +
                            "; some chapters may be missing. Go again to continue."
                        // The notice expires 3 seconds from now.
                        notice.value = PageNotice(message, System.currentTimeMillis() + 3000L, index)
                        return
                    }
                    // A blank or missing translator on either side never warns.
                    if (config.warnTranslator && translator != null && !translator.isBlank()) {
                        val nextTranslator = target.translator
                        if (nextTranslator != null && !nextTranslator.isBlank() && translator != nextTranslator) {
                            val message = "Translator changes to $nextTranslator. Go again to continue."
                            notice.value = PageNotice(message, System.currentTimeMillis() + 3000L, index)
                            return
                        }
                    }
                }
            }
        }
        notice.value = null
        openAtEnd.value = atEnd
        chapterCell.set(index)
        // The pages are cleared only when the loaded chapter really changes, so reselecting the
        // loaded chapter keeps its pages.
        if (loadedCell.get() != index) {
            pages.value = null
            loadedCell.set(index)
        }
    }
}

/** Continuous reader: a lazy row or column with the pages of every loaded chapter, split by chapter headers. */
fun ChapterPager(
    session: SeriesSession,
    chapters: List<ChapterModel>,
    chapterPosition: Int,
    pages: List<*>,
    page: Int,
    config: ReaderConfig,
    flags: FloatArray?,
    styleModifier: UiModifier,
    events: MutableSharedFlow<*>,
    locked: Boolean,
    onPage: Function1<*, *>,
    onCount: Function3<*, *, *, *>,
    onTap: Function2<*, *, *>,
    composer: UiComposer,
    changed: Int
) {
    val mode = config.mode
    val separators = config.chapterSeparators
    composer.beginRestart(-1370235122)
    val dirty = changed or (if (composer.changedValue(session)) 4 else 2) or (if (composer.changedValue(chapters)) 32 else 16) or
        (if (composer.changedInt(chapterPosition)) 256 else 128) or (if (composer.changedValue(pages)) 2048 else 1024) or
        (if (composer.changedInt(page)) 16384 else 8192) or (if (composer.changedRef(config)) 131072 else 65536) or
        (if (composer.changedRef(if (flags != null) ColorMatrixValue(flags) else null)) 1048576 else 524288) or
        (if (composer.changedValue(styleModifier)) 8388608 else 4194304) or
        (if (composer.changedValue(events)) 67108864 else 33554432) or
        (if (composer.changedBool(locked)) 536870912 else 268435456)
    if (composer.shouldRun(dirty and 1, (dirty and 0x12492493) != 306783378)) {
        val positionFlags = dirty and 0x380
        val positionChanged = positionFlags == 256
        var slot = composer.remembered()
        val empty = Slots.EMPTY
        // The loaded-chapter map restarts with just the current chapter whenever the chapter
        // position changes.
        if (positionChanged || slot === empty) {
            val loadedChapters = IntKeyedMap()
            loadedChapters.putAll(arrayOf(chapterPosition to pages).toMap())
            composer.updateRemembered(loadedChapters)
            slot = loadedChapters
        }
        val loadedChapters = slot as IntKeyedMap
        val itemsChanged = composer.changedValue(loadedChapters.snapshot().content) or composer.changedBool(separators)
        slot = composer.remembered()
        if (itemsChanged || slot === empty) {
            val items = ArrayList<ChapterInfo>()
            // Chapters are listed in ascending key order, whatever order they were loaded in.
            for (key in (loadedChapters.trackedKeys as Iterable<Int>).sorted()) {
                val chapterPages = (loadedChapters.get(key) as List<*>?) ?: emptyList<Any?>()
                // Only chapters after the first get a header; the chapter at the current position
                // never gets one.
                val header = if (separators && key != chapterPosition) {
                    listOf(ChapterInfo(key, true, -1, null))
                } else {
                    emptyList()
                }
                val entries = chapterPages.mapIndexed { index, source -> ChapterInfo(key, false, index, source) }
                items.addAll(header + entries)
            }
            composer.updateRemembered(items)
            slot = items
        }
        val items = slot as List<ChapterInfo>
        val listState = ListStates.remember(page, composer, (dirty shr 12) and 0xe, 2)
        slot = composer.remembered()
        if (slot === empty) {
            slot = Effects.scope(EmptyCoroutineContext, composer)
            composer.updateRemembered(slot)
        }
        val scope = slot as CoroutineScope
        val horizontal = mode == ReaderMode.HORIZONTAL
        val reverse = horizontal && config.direction == Direction.RTL
        val itemCount: Int = items.size
        val listChanged = positionChanged or (composer.changedValue(listState) or composer.changedRef(items)) or
            composer.changedValue(loadedChapters)
        val configFlags = dirty and 0x70000
        val withConfig = listChanged or (configFlags == 131072 || composer.changedRef(config))
        val chaptersFlags = dirty and 0x70
        val syncChanged = ((dirty and 0xe) == 4) or (withConfig or (chaptersFlags == 32))
        slot = composer.remembered()
        if (syncChanged || slot === empty) {
            slot = ListSyncTask(listState, items, chapterPosition, onPage, onCount, loadedChapters, config, chapters, session, null)
            composer.updateRemembered(slot)
        }
        Effects.launched2(listState, itemCount, slot as Function2<*, *, *>, composer)
        val scrollChanged = ((dirty and 0xe000000) == 67108864) or composer.changedBool(horizontal) or
            (configFlags == 131072 || composer.changedRef(config)) or composer.changedValue(listState)
        slot = composer.remembered()
        if (scrollChanged || slot === empty) {
            slot = LaunchTask(events, listState, horizontal, config, null)
            composer.updateRemembered(slot)
        }
        Effects.launched1(composer, Unit, slot as Function2<*, *, *>)
        val lockKey: Boolean = locked
        val zoomKey = config.zoom
        val zoomChanged = ((dirty and 0x70000000) == 536870912) or (configFlags == 131072 || composer.changedRef(config)) or
            composer.changedBool(horizontal) or composer.changedValue(listState)
        slot = composer.remembered()
        if (zoomChanged || slot === empty) {
            slot = ScrollZoomTask(listState, config, null, locked, horizontal)
            composer.updateRemembered(slot)
        }
        Effects.launched2(lockKey, zoomKey, slot as Function2<*, *, *>, composer)
        val gestureKey = config.gestureKey
        val tapChanged = (configFlags == 131072 || composer.changedRef(config)) or composer.changedRef(scope) or
            composer.changedBool(horizontal) or composer.changedValue(listState) or composer.changedBool(reverse)
        slot = composer.remembered()
        if (tapChanged || slot === empty) {
            slot = TapHandler(config, onTap, scope, listState, reverse, horizontal)
            composer.updateRemembered(slot)
        }
        val handler = slot as PointerInputEventHandler
        val emptyMod = Mod.EMPTY
        val gestures = Pointers.input(emptyMod, gestureKey, handler)
        // Webtoon mode joins its pages with no gap.
        val spacing = if (mode == ReaderMode.WEBTOON) 0f else config.gap
        if (horizontal) {
            composer.beginReplace(1759128381)
            val listMod = Sizing.fillSize(emptyMod, 1f).then(styleModifier).then(gestures)
            val arrangement = Spacing(spacing, SpacingAlign(23.toByte()))
            val align = UiConstants.CENTER_VERTICALLY
            val contentChanged = composer.changedRef(items) or (chaptersFlags == 32) or
                (configFlags == 131072 || composer.changedRef(config)) or
                composer.changedRef(if (flags != null) ColorMatrixValue(flags) else null)
            slot = composer.remembered()
            if (contentChanged || slot === empty) {
                slot = ListContent(items, chapters, config, flags, 0.toByte())
                composer.updateRemembered(slot)
            }
            LazyLists.row(listMod, listState, null, reverse, arrangement, align, null, false, null, slot as Function1<*, *>, composer, 196608, 452)
            composer.endBlock(false)
        } else {
            composer.beginReplace(1759138254)
            val listMod = Sizing.fillSize(emptyMod, 1f).then(styleModifier).then(gestures)
            val arrangement = Spacing(spacing, SpacingAlign(23.toByte()))
            val align = UiConstants.CENTER_HORIZONTALLY
            val contentChanged = composer.changedRef(items) or (chaptersFlags == 32) or
                (configFlags == 131072 || composer.changedRef(config)) or
                composer.changedRef(if (flags != null) ColorMatrixValue(flags) else null)
            slot = composer.remembered()
            if (contentChanged || slot === empty) {
                slot = ListContent(items, chapters, config, flags, 1.toByte())
                composer.updateRemembered(slot)
            }
            LazyLists.column(listMod, listState, null, arrangement, align, null, false, null, slot as Function1<*, *>, composer, 196608, 460)
            composer.endBlock(false)
        }
    } else {
        composer.skipRest()
    }
    val restart = composer.endRestart()
    if (restart != null) {
        restart.block = ChapterPagerRestart(
            session, chapters, chapterPosition, pages, page, config, flags, styleModifier, events, locked, onPage, onCount,
            onTap, changed
        )
    }
}

/** One item of the continuous list: a chapter header or a page image. */
fun PageItem(
    chapters: List<ChapterModel>,
    config: ReaderConfig,
    flags: FloatArray?,
    chapterInfo: ChapterInfo,
    horizontal: Boolean,
    composer: UiComposer
) {
    val header = chapterInfo.isHeader
    val empty = Mod.EMPTY
    if (header) {
        composer.beginReplace(615072856)
        // A header's chapter index must be valid for this chapter list, or this throws.
        val chapter = chapters[chapterInfo.chapterIndex]
        val headerMod = if (horizontal) {
            Sizing.width(Sizing.fillHeight(empty, 1f), 260f)
        } else {
            Sizing.height(Sizing.fillWidth(empty, 1f), 160f)
        }
        val columnRule = Columns.rule(Arrangements.CENTER, UiConstants.CENTER_HORIZONTALLY, composer, 54)
        val columnHash = composer.keyHash.hashCode()
        val columnLocals = composer.localMap()
        val columnMaterialized = Materializer.materialize(composer, headerMod)
        composer.beginNode()
        if (composer.isInserting) {
            composer.createNode(NodeFactories.LAYOUT)
        } else {
            composer.reuseNode()
        }
        Updaters.set(composer, columnRule, UiConstants.SET_MEASURE_POLICY)
        Updaters.set(composer, columnLocals, UiConstants.SET_LOCALS)
        Updaters.set(composer, columnHash, UiConstants.SET_HASH)
        Updaters.touch(composer)
        Updaters.set(composer, columnMaterialized, UiConstants.SET_MODIFIER)
        val titleStyle = TextStyles.TITLE
        Texts.text(
            chapter.title, null, ColorSet.TEXT, 0L, 0L, TextAlignValue(3), 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 130042
        )
        val translator = chapter.translator
        if (translator == null) {
            composer.beginReplace(217983707)
            composer.endBlock(false)
        } else {
            composer.beginReplace(217983708)
            val captionStyle = TextStyles.CAPTION
            Texts.text(
                translator, null, ColorSet.TEXT_SECONDARY, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066
            )
            composer.endBlock(false)
        }
        composer.endBlock(true)
        composer.endBlock(false)
        return
    }
    composer.beginReplace(-1919805724)
    // Every non-header item carries its page source.
    val source = chapterInfo.source!!
    PageImage(
        source,
        chapterInfo.pageIndex,
        if (horizontal) {
            Ratios.aspect(Sizing.fillHeight(empty, 1f), 0.7f, true)
        } else {
            // Vertical pages take the configured width share and are at least 200 dp tall before
            // they load.
            Sizing.heightAtLeast(Sizing.fillWidth(empty, config.width / 100f), 200f, 0f, 2)
        },
        flags, null, null, composer, 0, 48
    )
    composer.endBlock(false)
}

/** Scrolls the list by the configured share of the viewport, forward or back. */
suspend fun scrollByScreen(scroll: ListState, config: ReaderConfig, horizontal: Boolean, forward: Boolean) {
    val layout = scroll.layoutInfo()
    // The viewport size is packed with the width in the high 32 bits and the height in the low 32.
    // For example, a scroll percent of 90 on a 2000 px tall viewport scrolls 1800 px.
    val distance = (if (horizontal) layout.viewportSize() shr 32 else layout.viewportSize() and 0xffffffffL).toInt() *
        config.scrollPercent / 100f
    if (config.smoothScroll) {
        Scrolling.animateBy(scroll, if (!forward) -distance else distance, ModifierOps.springSpec())
        return
    }
    Scrolling.scrollBy(scroll, if (!forward) -distance else distance)
}

fun PageJumpBubble(
    total: Int,
    current: Int,
    onDismiss: Function0<*>,
    runNavigation: Function1<*, *>,
    composer: UiComposer,
    changed: Int
) {
    composer.beginRestart(866680602)
    val dirty = (if (composer.changedInt(total)) 4 else 2) or changed or (if (composer.changedInt(current)) 32 else 16) or
        (if (composer.changedRef(runNavigation)) 2048 else 1024)
    if (composer.shouldRun(dirty and 1, (dirty and 0x493) != 1170)) {
        var slot = composer.remembered()
        if (slot === Slots.EMPTY) {
            // The input starts with the one-based current page.
            slot = States.mutable((current + 1).toString())
            composer.updateRemembered(slot)
        }
        val input = slot as MutableValue
        Dialogs.show(
            onDismiss,
            UiFns.composableLambda(1499960575, PageJumpContent(total, runNavigation, input), composer),
            composer, 54
        )
    } else {
        composer.skipRest()
    }
    val restart = composer.endRestart()
    if (restart != null) {
        restart.block = PageJumpRestart(total, current, onDismiss, runNavigation, changed)
    }
}

/** Shows a page from a ready bitmap, or loads it; each retry adds a changed "try" parameter so the request is made again. */
fun PageImage(
    source: Any?,
    index: Int,
    modifier: UiModifier,
    flags: FloatArray?,
    onSize: Function2<*, *, *>?,
    bitmap: Bitmap?,
    composer: UiComposer,
    changed: Int,
    defaults: Int
) {
    composer.beginRestart(176094117)
    val base = changed or (if (composer.changedRef(source)) 4 else 2) or (if (composer.changedInt(index)) 32 else 16) or
        (if (composer.changedValue(modifier)) 256 else 128) or
        (if (composer.changedRef(if (flags != null) ColorMatrixValue(flags) else null)) 2048 else 1024)
    val sizeDefault = defaults and 0x10
    var dirty: Int
    var sizeCallback: Function2<*, *, *>?
    if (sizeDefault != 0) {
        dirty = base or 0x6000
        sizeCallback = onSize
    } else {
        sizeCallback = onSize
        dirty = base or (if (composer.changedRef(onSize)) 16384 else 8192)
    }
    val bitmapDefault = defaults and 0x20
    var preview: Bitmap?
    if (bitmapDefault != 0) {
        dirty = dirty or 0x30000
        preview = bitmap
    } else {
        preview = bitmap
        dirty = dirty or (if (composer.changedRef(bitmap)) 131072 else 65536)
    }
    if (composer.shouldRun(dirty and 1, (0x12493 and dirty) != 74898)) {
        val empty = Slots.EMPTY
        if (sizeDefault != 0) {
            var slot = composer.remembered()
            if (slot === empty) {
                slot = IgnoreSize(24.toByte())
                composer.updateRemembered(slot)
            }
            sizeCallback = slot as Function2<*, *, *>
        }
        if (bitmapDefault != 0) {
            preview = null
        }
        // A ready bitmap is drawn directly with no image request.
        if (preview != null) {
            composer.beginReplace(1865083830)
            val image = BitmapImage(preview)
            val description = "Page ${index + 1}"
            val filter: MatrixFilter?
            if (flags != null) {
                filter = MatrixFilter(ColorMatrixColorFilter(flags))
                filter.matrix = flags
            } else {
                filter = null
            }
            Images.draw(image, description, modifier, filter, composer, (dirty and 0x380) or 0x6000, 168)
            composer.endBlock(false)
            val restart = composer.endRestart()
            if (restart != null) {
                restart.block = PageImageRestart(source, index, modifier, flags, sizeCallback, preview, changed, defaults, 0.toByte())
                return
            }
            return
        }
        composer.beginReplace(1865305821)
        composer.endBlock(false)
        var slot = composer.remembered()
        if (slot === empty) {
            slot = IntCell(0)
            composer.updateRemembered(slot)
        }
        val attempt = slot as IntCell
        val builder = RequestBuilder(composer.read(AndroidLocals.CONTEXT) as Context)
        builder.data = source
        // A changed retry count changes the "try" extra, so the request differs from the failed
        // one and is made again.
        val attemptText: String? = attempt.get().toString()
        if (attemptText != null) {
            builder.extras().put("try", attemptText)
        } else {
            builder.extras().remove("try")
        }
        val request = builder.build()
        val description = "Page ${index + 1}"
        val filter: MatrixFilter?
        if (flags != null) {
            filter = MatrixFilter(ColorMatrixColorFilter(flags))
            filter.matrix = flags
        } else {
            filter = null
        }
        val loading = UiFns.composableLambda(-739291010, PageLoadingContent(index), composer)
        val failure = UiFns.composableLambda(230556296, PageErrorContent(index, attempt), composer)
        val sizeChanged = (0xe000 and dirty) == 16384
        slot = composer.remembered()
        if (sizeChanged || slot === empty) {
            slot = PageSuccessCallback(sizeCallback, 0.toByte())
            composer.updateRemembered(slot)
        }
        AsyncImages.subcompose(
            request, description, modifier, loading, failure, slot as Function1<*, *>, Scales.FIT, filter, composer,
            (dirty and 0x380) or 0x186000, 54952
        )
    } else {
        composer.skipRest()
    }
    val restart = composer.endRestart() ?: return
    restart.block = PageImageRestart(source, index, modifier, flags, sizeCallback, preview, changed, defaults, 1.toByte())
}

/** Paged reader: groups pages into spreads (two per spread in double mode, wide pages alone) and shows one spread at a time. */
fun PagedReader(
    pages: List<*>,
    page: Int,
    config: ReaderConfig,
    animation: PageAnimation,
    rtl: Boolean,
    flags: FloatArray?,
    styleModifier: UiModifier,
    pageSizes: Map<*, *>,
    background: Long,
    events: MutableSharedFlow<*>,
    onPage: Function1<*, *>,
    onPastEnd: Function0<*>,
    onBeforeStart: Function0<*>,
    onToggle: Function0<*>,
    onJanky: Function0<*>,
    composer: UiComposer,
    changed: Int
) {
    val coverAlone = config.coverAlone
    composer.beginRestart(-187741034)
    val dirty = changed or (if (composer.changedValue(pages)) 4 else 2) or (if (composer.changedInt(page)) 32 else 16) or
        (if (composer.changedRef(config)) 256 else 128) or (if (composer.changedInt(animation.ordinal)) 2048 else 1024) or
        (if (composer.changedBool(rtl)) 16384 else 8192) or
        (if (composer.changedRef(if (flags != null) ColorMatrixValue(flags) else null)) 131072 else 65536) or
        (if (composer.changedValue(styleModifier)) 1048576 else 524288) or
        (if (composer.changedValue(events)) 536870912 else 268435456)
    val dirtyExtra = 0x6c06 or (if (composer.changedRef(onPastEnd)) 32 else 16) or (if (composer.changedRef(onBeforeStart)) 256 else 128)
    if (composer.shouldRun(dirty and 1, (0x10492493 and dirty) != 273228946 || (dirtyExtra and 0x2493) != 9362)) {
        val context = composer.read(AndroidLocals.CONTEXT) as Context
        var slot = composer.remembered()
        val empty = Slots.EMPTY
        if (slot === empty) {
            slot = Effects.scope(EmptyCoroutineContext, composer)
            composer.updateRemembered(slot)
        }
        val scope = slot as CoroutineScope
        val density = (composer.read(UiLocals.DENSITY) as ScreenDensity).density()
        val double = config.mode == ReaderMode.DOUBLE
        val count = pages.size
        val sizesSnapshot = pageSizes.toMap()
        val groupsChanged = composer.changedInt(count) or composer.changedBool(double) or composer.changedBool(coverAlone) or
            composer.changedValue(sizesSnapshot)
        slot = composer.remembered()
        if (groupsChanged || slot === empty) {
            if (!double) {
                slot = pages.indices.map { listOf(it) }
            } else {
                slot = buildList {
                    var index: Int
                    // The cover shows alone only when cover mode is on and there are pages to
                    // show.
                    if (coverAlone && !pages.isEmpty()) {
                        add(listOf(0))
                        index = 1
                    } else {
                        index = 0
                    }
                    while (index < pages.size) {
                        val isWide = SingleArgFn(pageSizes, 29.toByte())
                        // Two pages are paired only when neither is wide. A wide page, or a last
                        // page without a partner, takes a spread of its own.
                        if (!(isWide.invoke(index) as Boolean) && index + 1 < pages.size && !(isWide.invoke(index + 1) as Boolean)) {
                            add(listOf(index, index + 1))
                            index += 2
                        } else {
                            add(listOf(index))
                            index++
                        }
                    }
                }
            }
            composer.updateRemembered(slot)
        }
        val spreads = slot as List<List<Int>>
        // A page that is in no spread falls back to the first spread.
        val spread = spreads.indexOfFirst { it.contains(page) }.coerceAtLeast(0)
        slot = composer.remembered()
        if (slot === empty) {
            slot = PageTurnTracker()
            composer.updateRemembered(slot)
        }
        val tracker = slot as PageTurnTracker
        val pagesChanged = (dirty and 0xe) == 4
        slot = composer.remembered()
        if (pagesChanged || slot === empty) {
            // The bitmap loader is rebuilt only when the page list changes.
            slot = PageBitmapLoader(context, pages)
            composer.updateRemembered(slot)
        }
        val loader = slot as PageBitmapLoader
        slot = composer.remembered()
        if (slot === empty) {
            slot = FloatCell(1f)
            composer.updateRemembered(slot)
        }
        val scale = slot as FloatCell
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.mutable(PackedOffset(0L))
            composer.updateRemembered(slot)
        }
        val offset = slot as MutableValue
        val spreadKey: Int = spread
        val fit = config.fit
        slot = composer.remembered()
        if (slot === empty) {
            slot = ResetTask(scale, offset, null, 4.toByte())
            composer.updateRemembered(slot)
        }
        // Zoom and pan reset on every spread change and every fit change.
        Effects.launched2(spreadKey, fit, slot as Function2<*, *, *>, composer)
        slot = composer.remembered()
        if (slot === empty) {
            slot = IntCell(-1)
            composer.updateRemembered(slot)
        }
        val fromCell = slot as IntCell
        slot = composer.remembered()
        if (slot === empty) {
            slot = IntCell(-1)
            composer.updateRemembered(slot)
        }
        val toCell = slot as IntCell
        slot = composer.remembered()
        if (slot === empty) {
            slot = FloatAnims.create(0f)
            composer.updateRemembered(slot)
        }
        val progress = slot as FloatAnim
        slot = composer.remembered()
        if (slot === empty) {
            slot = FloatCell(0.75f)
            composer.updateRemembered(slot)
        }
        val depth = slot as FloatCell
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.mutable(false)
            composer.updateRemembered(slot)
        }
        val turning = slot as MutableValue
        slot = composer.remembered()
        if (slot === empty) {
            slot = States.mutable(null)
            composer.updateRemembered(slot)
        }
        val animJob = slot as MutableValue
        slot = composer.remembered()
        if (slot === empty) {
            slot = HashMap<Any?, Any?>()
            composer.updateRemembered(slot)
        }
        val cache = slot as HashMap<*, *>
        Graphics.constrainedBox(
            Graphics.clipToBounds(Sizing.fillSize(Mod.EMPTY, 1f).then(styleModifier)), null, false,
            UiFns.composableLambda(
                -1099699476,
                PagedReaderContent(
                    loader, spread, spreads, config, double, pageSizes, animation, events, onPastEnd, onBeforeStart, scope,
                    onPage, progress, onJanky, cache, rtl, density, tracker, flags, onToggle, animJob, scale, depth,
                    fromCell, toCell, turning, offset, pages
                ),
                composer
            ),
            composer, 3072, 6
        )
    } else {
        composer.skipRest()
    }
    val restart = composer.endRestart()
    if (restart != null) {
        restart.block = PagedReaderRestart(
            pages, page, config, animation, rtl, flags, styleModifier, pageSizes, background, events, onPage, onPastEnd,
            onBeforeStart, onToggle, onJanky, changed
        )
    }
}

/**
 * Draws a spread's page bitmaps onto one bitmap at their rects, using loading placeholders for pages not yet
 * loaded. Cached by spread, size and number of loaded pages, so the cache refreshes as pages arrive.
 */
fun composePageBitmap(
    cache: HashMap<String, Any?>,
    wPx: Float,
    hPx: Float,
    bitmaps: IntKeyedMap,
    reversed: Boolean,
    page: Int,
    ordered: List<Int>,
    rects: List<RectF>,
): Bitmap {
    val width = wPx.toInt()
    val height = hPx.toInt()
    // The cache key includes the number of loaded pages, so each newly loaded page produces a new
    // composite in place of the placeholder.
    val loaded = if (ordered.isEmpty()) 0 else ordered.count { bitmaps.get(it) != null }
    val key = "$page:${width}x$height:$loaded"
    var out = cache[key]
    if (out == null) {
        // Each side is at least 1 px, because createBitmap rejects zero sizes.
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        out = bitmap
        val canvas = Canvas(bitmap)
        (if (reversed) ordered.reversed() else ordered).forEachIndexed { i, number ->
            val rect = rects.getOrNull(i)
            if (rect != null) {
                val pageBitmap = bitmaps.get(number) as Bitmap? ?: createLoadingBitmap(rect, number)
                canvas.drawBitmap(pageBitmap, null, rect, null)
            }
        }
        cache[key] = out
    }
    return out as Bitmap
}

/** One spread laid out with [layoutPages]; scrolls vertically when taller than the viewport and not zoomed in. */
fun PageStrip(
    spreads: List<List<Int>>,
    reversed: Boolean,
    stripH: Float,
    stripW: Float,
    config: ReaderConfig,
    zoom: Float,
    rawSizes: Map<Int, Pair<Float, Float>>,
    scale: FloatCell,
    pages: List<*>,
    flags: FloatArray?,
    bitmaps: IntKeyedMap,
    spreadIdx: Int,
    offset: Float,
    composer: UiComposer,
    changed: Int
) {
    composer.beginReplace(1863262290)
    val spread = spreads.getOrNull(spreadIdx)
    if (spread == null) {
        composer.endBlock(false)
        return
    }
    val ordered = if (reversed) spread.reversed() else spread
    val rects = layoutPages(spreads, reversed, stripW, stripH, config, zoom, rawSizes, spreadIdx)
    val bottom = rects.maxOfOrNull { it.bottom }
    val contentH = bottom ?: 0f
    val emptyMod = Mod.EMPTY
    val fill = Sizing.fillSize(emptyMod, 1f)
    val offsetChanged = ((changed and 0x70) xor 0x30) > 32 && composer.changedFloat(offset) || (changed and 0x30) == 32
    var slot = composer.remembered()
    val empty = Slots.EMPTY
    if (offsetChanged || slot === empty) {
        slot = OffsetLayer(offset, 1.toByte())
        composer.updateRemembered(slot)
    }
    val layered = ModifierOps.layer(fill, slot as Function1<*, *>)
    val scroll: UiModifier
    // The strip scrolls only while the content is taller than the strip and the view is not zoomed
    // in. Once zoomed, panning takes over.
    if (contentH > stripH && scale.get() <= 1f) {
        composer.beginReplace(-406290249)
        scroll = Scrolls.vertical(emptyMod, Scrolls.remember(composer, 0, 1), true)
        composer.endBlock(false)
    } else {
        composer.beginReplace(-406288902)
        composer.endBlock(false)
        scroll = emptyMod
    }
    val outerMod = layered.then(scroll)
    val topStart = UiConstants.TOP_START
    val outerRule = Boxes.boxRule(topStart, false)
    val outerHash = composer.keyHash.hashCode()
    val outerLocals = composer.localMap()
    val outerMaterialized = Materializer.materialize(composer, outerMod)
    composer.beginNode()
    val factory = NodeFactories.LAYOUT
    if (composer.isInserting) {
        composer.createNode(factory)
    } else {
        composer.reuseNode()
    }
    val setRule = UiConstants.SET_MEASURE_POLICY
    Updaters.set(composer, outerRule, setRule)
    val setLocals = UiConstants.SET_LOCALS
    Updaters.set(composer, outerLocals, setLocals)
    val setHash = UiConstants.SET_HASH
    Updaters.set(composer, outerHash, setHash)
    Updaters.touch(composer)
    val setModifier = UiConstants.SET_MODIFIER
    Updaters.set(composer, outerMaterialized, setModifier)
    val innerMod = Sizing.height(
        Sizing.fillWidth(emptyMod, 1f),
        (composer.read(UiLocals.DENSITY) as ScreenDensity).toDp(Math.max(contentH, stripH))
    )
    val innerRule = Boxes.boxRule(topStart, false)
    val innerHash = composer.keyHash.hashCode()
    val innerLocals = composer.localMap()
    val innerMaterialized = Materializer.materialize(composer, innerMod)
    composer.beginNode()
    if (composer.isInserting) {
        composer.createNode(factory)
    } else {
        composer.reuseNode()
    }
    Updaters.set(composer, innerRule, setRule)
    Updaters.set(composer, innerLocals, setLocals)
    ComposeHelpers.setKeyHash(innerHash, composer, setHash, composer)
    Updaters.set(composer, innerMaterialized, setModifier)
    composer.beginReplace(2091903664)
    ordered.forEachIndexed { i, number ->
        val rect = rects.getOrNull(i)
        if (rect != null) {
            composer.beginReplace(2091907424)
            val density = composer.read(UiLocals.DENSITY) as ScreenDensity
            val source = pages[number]
            val rectChanged = composer.changedRef(rect)
            var rectSlot = composer.remembered()
            if (rectChanged || rectSlot === empty) {
                rectSlot = SingleArgFn(rect, 27.toByte())
                composer.updateRemembered(rectSlot)
            }
            val placed = Sizing.sizeWh(Offsets.by(rectSlot as Function1<*, *>), density.toDp(rect.width()), density.toDp(rect.height()))
            val sizeChanged = composer.changedRef(rawSizes) or composer.changedInt(number)
            var sizeSlot = composer.remembered()
            if (sizeChanged || sizeSlot === empty) {
                sizeSlot = SizeRecorder(rawSizes, number, 1.toByte())
                composer.updateRemembered(sizeSlot)
            }
            PageImage(source, number, placed, flags, sizeSlot as Function2<*, *, *>, bitmaps.get(number) as Bitmap?, composer, 0, 0)
            composer.endBlock(false)
        }
    }
    composer.endBlock(false)
    composer.endBlock(true)
    composer.endBlock(true)
    composer.endBlock(false)
}

/**
 * Animates [state] from its value to [target] frame by frame with the given easing. A lifelike page turn that drops
 * six or more frames (over 34 ms apart) calls [onJanky].
 */
suspend fun animateProgress(
    state: FloatAnim,
    animation: PageAnimation,
    onJanky: Function0<*>,
    target: Float,
    duration: Int,
    smooth: (Float) -> Float
) {
    val start = (state.value() as Number).toFloat()
    var dropped = 0
    // Frame times are in nanoseconds.
    val startTime = (FrameClocks.of(coroutineContext).withFrame(FrameValue(21.toByte())) as Number).toLong()
    var frameTime = 0L
    while (true) {
        val previous = frameTime
        frameTime = (FrameClocks.of(coroutineContext).withFrame(FrameValue(21.toByte())) as Number).toLong()
        // A gap of more than 34,000,000 ns, which is 34 ms, between frames counts as one dropped
        // frame.
        if (previous != 0L && frameTime - previous > 34000000L) {
            dropped++
        }
        // The fraction is clamped, so a late frame ends exactly on the target. For example, 150 ms
        // into a 300 ms animation gives 0.5.
        val fraction = ((frameTime - startTime) / 1E06f / duration).coerceIn(0f, 1f)
        state.snapTo(smooth(fraction) * (target - start) + start)
        if (fraction >= 1f) {
            break
        }
    }
    // Only lifelike turns are reported, and only after 6 or more dropped frames.
    if (dropped >= 6 && animation == PageAnimation.LIFELIKE) {
        onJanky.invoke()
    }
}

/** Loads a page bitmap and records its size the first time it is seen. */
suspend fun loadBitmapCached(
    loader: PageBitmapLoader,
    persistent: MutableMap<Int, Pair<Float, Float>>,
    page: Int,
): Bitmap? {
    val bitmap = loader.loadPage(page) as Bitmap?
    if (bitmap != null) {
        // The first recorded size of a page is kept; later loads never replace it.
        persistent.putIfAbsent(page, bitmap.width.toFloat() to bitmap.height.toFloat())
        return bitmap
    }
    return null
}
