/*
 * Builds a Compose reader for chapter pages. ReaderScreen keeps chapter, page, overlay and sheet
 * state in remembered cells and states, and launches effects that load chapters and pages. It then
 * shows an error, a loading spinner, the continuous ChapterPager or the paged PagedReader, with
 * the progress bar, notice, bars and sheets drawn over it. selectChapter and goToPage keep three
 * things consistent: chapterCell (the chapter in view), loadedCell (the chapter whose pages fill
 * pagesState) and pagesState itself. Clearing pagesState and moving loadedCell is what gives the
 * chapter loader effect a new key. PagedReader groups pages into spreads; layoutPages turns a
 * spread into screen rects, which PageStrip and composePageBitmap draw, while navigateRelative and
 * animateProgress drive page turns.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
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
import unnamed.ReaderLaunchTask as LaunchTask
import unnamed.ChapterNavigationContent as BottomBarContent
import unnamed.ReaderListContent as ListContent
import unnamed.OverlayTapToggle as PairCallback
import unnamed.ReaderShapes as Materializer
import unnamed.ReaderTextStyles as TextStyles

/**
 * A single flow at top level, shared by everything that imports it. With no replay and
 * extraBufferCapacity 8, emitters do not suspend while up to 8 values wait for slow subscribers. A
 * value emitted while nobody is collecting is dropped.
 */
val eventFlow = MutableSharedFlow<String>(extraBufferCapacity = 8)

/** Places the pages of one spread side by side, scaled by the configured fit mode and centred in the viewport. */
fun layoutPages(
    spreads: List<List<Int>>,
    scrolled: Boolean,
    viewportW: Float,
    viewportH: Float,
    config: MangaReaderPrefs,
    zoom: Float,
    rawSizes: Map<Int, Pair<Float, Float>>,
    spreadIdx: Int
): List<RectF> {
    // An out-of-range spreadIdx yields no rects. When scrolled is true, the spread's page order is
    // reversed through asReversed, a reversed view of the same list, so rects come back right to
    // left. A caller pairing rects with pages by position must reverse its page list the same way,
    // as PageStrip does with its reversed flag.
    var loadInfos = spreads.getOrNull(spreadIdx) ?: return emptyList()
    if (scrolled) loadInfos = loadInfos.asReversed()
    // A page with no entry in rawSizes is laid out as 1000 by 1420. Placeholders therefore keep a
    // portrait shape until the page's real size is stored there.
    val sizes = loadInfos.map { rawSizes[it] ?: (1000f to 1420f) }
    val fit = config.fit
    val stretch = config.stretch
    // The gap is multiplied by zoom so spacing grows with the pages. width is the percentage of
    // the viewport width the whole spread may take.
    val gap = config.gap * zoom
    val width = config.width
    // Guards maxOf below, which throws on an empty list. Since getOrNull already handled a missing
    // spread, this only catches a spread with no pages.
    if (sizes.isEmpty()) return emptyList()
    val totalGap = (sizes.size - 1) * gap
    val totalW = sizes.sumOf { it.first.toDouble() }.toFloat()
    val maxH = sizes.maxOf { it.second }

    // Width left for the pages themselves: the allowed share of the viewport minus all gaps.
    // Example: width 100, viewport 1080 and two pages with gap 8 give 1080 - 8 = 1072.
    val spreadTargetW = width * viewportW / 100f - totalGap

    // Fit by ordinal: 0 takes the smaller of width and height scale so the spread fits both ways,
    // 1 fits width, 2 fits height, 3 uses zoom as is. Continuing the example with two default 1000
    // by 1420 pages and a 1920-high viewport: min(1072 / 2000, 1920 / 1420) = min(0.536, 1.352) =
    // 0.536.
    val fitZoom = when (fit.ordinal) {
        0 -> minOf(spreadTargetW / totalW, viewportH / maxH)
        1 -> spreadTargetW / totalW
        2 -> viewportH / maxH
        3 -> zoom
        else -> throw NoWhenBranchMatchedException()
    }
    var spreadZoom = fitZoom
    // Without stretch, the fitted scale is capped at zoom so small pages are not blown up past it.
    // At zoom 1, 0.536 stays 0.536. The ORIGINAL fit mode is never capped here.
    if (!stretch && fit != FitMode.ORIGINAL) spreadZoom = minOf(spreadZoom, zoom)

    // Gaps are added without spreadZoom because they were already scaled by zoom. In the example,
    // spreadW = 2000 * 0.536 + 8 = 1080, exactly the viewport width, and spreadH = 1420 * 0.536 =
    // 761.12.
    val spreadW = totalW * spreadZoom + totalGap
    val spreadH = maxH * spreadZoom
    // A spread larger than the viewport on an axis starts at 0 on that axis instead of a negative
    // offset, so the overflow runs off the right or bottom. Example: cursor = (1080 - 1080) / 2 =
    // 0 and top = (1920 - 761.12) / 2 = 579.44.
    var cursor = if (spreadW > viewportW) 0f else (viewportW - spreadW) / 2f
    val top = if (spreadH > viewportH) 0f else (viewportH - spreadH) / 2f

    // Each page is centred vertically inside the spread's height, so shorter pages line up on the
    // middle, and the cursor then moves past the page plus one gap. Example: the first rect spans
    // x 0 to 536 and y 579.44 to 1340.56; the second starts at 544 and ends at 1080.
    return sizes.map { (w, h) ->
        val dw = w * spreadZoom
        val dh = h * spreadZoom
        val y = (spreadH - dh) / 2f + top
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
    animJob: MutableState<Any?>,
    anim: PageAnimation,
    onSpread: Function1<*, *>,
    progress: FloatAnim,
    cache: HashMap<*, *>,
    loader: PageBitmapLoader,
    scale: FloatCell,
    depth: FloatCell,
    fromCell: IntCell,
    toCell: IntCell,
    turning: MutableState<Any?>,
    onJanky: Function0<*>,
    sizes: Map<*, *>,
    forward: Boolean,
    flag: Boolean,
    width: Float
) {
    // Stepping past either end does not move. It hands control to onPastEnd or onBeforeStart and
    // returns without touching the running animation. Example: at index 4 of 5 spreads, moving
    // forward gives target 5, which is not below spreads.size, so only onPastEnd runs.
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
    // The job receives the starting index, the target, the direction and every animation cell and
    // state. Because it is launched on the given scope, it also ends when that scope is cancelled.
    animJob.value = scope.launch(
        block = PageTurnJob(
            anim, onSpread, spreads, target, width, forward, index, progress, flag, cache, loader, scale, depth,
            fromCell, toCell, turning, onJanky, sizes, null
        ) as suspend CoroutineScope.() -> Unit
    )
}

/** Chapter progress bar drawn along the configured screen edge. */
fun ChapterProgress(
    config: MangaReaderPrefs,
    index: Int,
    total: Int,
    rtl: Boolean,
    styleModifier: Modifier,
    composer: Composer,
    changed: Int
) {
    // The alignments and position are read before the restart group opens. Only config, index,
    // total and rtl are checked for changes; styleModifier has no check of its own.
    val pill = Materializer.PILL_SHAPE
    val position = config.progressPosition
    val startAlign = Alignment.CenterStart
    val endAlign = UiConstants.CENTER_END
    composer.startRestartGroup(-275033948)
    // Each parameter owns a three-bit slot of the dirty mask: 4, 32, 256 and 2048 mark config,
    // index, total and rtl as changed, while 2, 16, 128 and 1024 mark them unchanged. These bits
    // are ORed into the caller's flags. The 0x493 mask against 1170 skips the body only when all
    // four slots carry their unchanged bit and bit 0 is clear.
    val dirty = changed or (if (composer.changedInstance(config)) 4 else 2) or (if (composer.changed(index)) 32 else 16) or
        (if (composer.changed(total)) 256 else 128) or (if (composer.changed(rtl)) 2048 else 1024)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        // Hidden position or a chapter of at most one page draws nothing. The restart group is
        // still ended and its restart lambda registered before returning, so the composer's groups
        // stay balanced and the bar can appear later when inputs change.
        if (position == ProgressPosition.HIDDEN || total <= 1) {
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(ChapterProgressRestart(config, index, total, rtl, styleModifier, changed, 0.toByte()))
                return
            }
            return
        }
        // Share of the chapter reached, counting the current page: index 4 of total 10 gives 0.5,
        // and the last index gives 1. half, which is progressSize divided by 2, becomes the
        // track's thickness.
        val fraction = (index + 1f) / total
        val half = config.progressSize / 2f
        val empty = Mod.EMPTY
        // A full-size outer box that the track is aligned within, so the bar sits on the chosen
        // edge of the whole reader area.
        val outer = Sizing.fillSize(empty, 1f)
        val topStart = Alignment.TopStart
        val outerRule = BoxPolicies.boxMeasurePolicy(topStart, false)
        val outerHash = composer.compositeKeyHashCode.hashCode()
        val outerLocals = composer.currentCompositionLocalMap
        val outerMod = UiNodes.materialize(composer, outer)
        composer.startReusableNode()
        val factory = UiNodes.Constructor
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setRule = UiNodes.SetMeasurePolicy
        ComposerSetters.set(composer, outerRule, setRule)
        val setLocals = UiNodes.SetResolvedCompositionLocals
        ComposerSetters.set(composer, outerLocals, setLocals)
        val setHash = UiNodes.SetCompositeKeyHash
        ComposerSetters.set(composer, outerHash, setHash)
        ComposerSetters.updater(composer)
        val setModifier = UiNodes.SetModifier
        ComposerSetters.set(composer, outerMod, setModifier)
        val box = BoxArea.INSTANCE
        // Ordinal 1 draws a vertical track on the start edge, ordinal 2 one on the end edge, and
        // any other visible position a horizontal track along the bottom. Each branch opens its
        // own replace group, so changing the position replaces the track instead of reusing a node
        // of another shape.
        when (position.ordinal) {
            1 -> {
                composer.startReplaceGroup(-1360169244)
                val track = BackgroundModifiers.background(
                    Sizing.width(Sizing.fillHeight(box.align(empty, startAlign), 1f), half), ColorSet.TRACK, pill
                )
                val trackRule = BoxPolicies.boxMeasurePolicy(topStart, false)
                val trackHash = composer.compositeKeyHashCode.hashCode()
                val trackLocals = composer.currentCompositionLocalMap
                val trackMod = UiNodes.materialize(composer, track)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposerSetters.set(composer, trackRule, setRule)
                ComposerSetters.set(composer, trackLocals, setLocals)
                ComposerSetters.set(composer, trackHash, setHash)
                ComposerSetters.set(composer, trackMod, setModifier)
                // Vertical fill: full width of the track and fraction of its height. It is not
                // aligned, so it grows from the track's top; the end-edge branch builds the same
                // fill.
                Boxes.emptyBox(
                    BackgroundModifiers.background(Sizing.fillHeight(Sizing.fillWidth(empty, 1f), fraction), ColorSet.ACCENT, pill),
                    composer, 0
                )
                composer.endNode()
                composer.endReplaceGroup()
            }
            2 -> {
                composer.startReplaceGroup(-1360162686)
                val track = BackgroundModifiers.background(
                    Sizing.width(Sizing.fillHeight(box.align(empty, endAlign), 1f), half), ColorSet.TRACK, pill
                )
                val trackRule = BoxPolicies.boxMeasurePolicy(topStart, false)
                val trackHash = composer.compositeKeyHashCode.hashCode()
                val trackLocals = composer.currentCompositionLocalMap
                val trackMod = UiNodes.materialize(composer, track)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposerSetters.set(composer, trackRule, setRule)
                ComposerSetters.set(composer, trackLocals, setLocals)
                ComposerSetters.set(composer, trackHash, setHash)
                ComposerSetters.set(composer, trackMod, setModifier)
                Boxes.emptyBox(
                    BackgroundModifiers.background(Sizing.fillHeight(Sizing.fillWidth(empty, 1f), fraction), ColorSet.ACCENT, pill),
                    composer, 0
                )
                composer.endNode()
                composer.endReplaceGroup()
            }
            else -> {
                composer.startReplaceGroup(-1360156672)
                val track = BackgroundModifiers.background(
                    Sizing.height(Sizing.fillWidth(box.align(empty, Alignment.BottomCenter), 1f), half), ColorSet.TRACK, pill
                )
                val trackRule = BoxPolicies.boxMeasurePolicy(topStart, false)
                val trackHash = composer.compositeKeyHashCode.hashCode()
                val trackLocals = composer.currentCompositionLocalMap
                val trackMod = UiNodes.materialize(composer, track)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposerSetters.set(composer, trackRule, setRule)
                ComposerSetters.set(composer, trackLocals, setLocals)
                ComposerSetters.set(composer, trackHash, setHash)
                ComposerSetters.set(composer, trackMod, setModifier)
                // Horizontal fill: fraction of the track's width, aligned to the end edge for
                // right-to-left reading and to the start edge otherwise, so the bar grows in
                // reading direction.
                Boxes.emptyBox(
                    BackgroundModifiers.background(
                        box.align(Sizing.fillWidth(Sizing.fillHeight(empty, 1f), fraction), if (rtl) endAlign else startAlign),
                        ColorSet.ACCENT, pill
                    ),
                    composer, 0
                )
                composer.endNode()
                composer.endReplaceGroup()
            }
        }
        // Closes the outer box; each branch has already closed its own track node, so the nodes
        // end in reverse order of opening.
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    // Registers how to rerun this bar with the same arguments when state it read changes. This is
    // the normal exit, after the body ran or was skipped.
    val scope = composer.endRestartGroup() ?: return
    scope.updateScope(ChapterProgressRestart(config, index, total, rtl, styleModifier, changed, 1.toByte()))
}

fun ErrorContent(
    message: String,
    scheme: Scheme?,
    onClose: Function0<*>,
    onRetry: Function0<*>,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(-1227230348)
    // Only message and onClose are checked (slots 4/2 and 256/128); scheme and onRetry get no
    // check of their own. 0x483 against 1154 skips the body only when both checked slots read
    // unchanged and bit 0 is clear.
    val dirty = changed or (if (composer.changed(message)) 4 else 2) or (if (composer.changedInstance(onClose)) 256 else 128)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x483) != 1154)) {
        val empty = Mod.EMPTY
        // A full-size column padded by 32 and centred on both axes. It holds the icon, the message
        // and the two buttons, with 20 and 18 spacers between them.
        val columnMod = Padding.padding(Sizing.fillSize(empty, 1f), 32f)
        val hAlign = Alignment.CenterHorizontally
        val columnRule = ColumnPolicies.columnMeasurePolicy(Arrangement.Center, hAlign, composer, 54)
        val columnHash = composer.compositeKeyHashCode.hashCode()
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = UiNodes.materialize(composer, columnMod)
        composer.startReusableNode()
        val factory = UiNodes.Constructor
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setRule = UiNodes.SetMeasurePolicy
        ComposerSetters.set(composer, columnRule, setRule)
        val setLocals = UiNodes.SetResolvedCompositionLocals
        ComposerSetters.set(composer, columnLocals, setLocals)
        val setHash = UiNodes.SetCompositeKeyHash
        ComposerSetters.set(composer, columnHash, setHash)
        ComposerSetters.updater(composer)
        val setModifier = UiNodes.SetModifier
        ComposerSetters.set(composer, columnMaterialized, setModifier)
        Widgets.errorIcon(null, 40f, 24f, composer, 432, 1)
        UiHelpers.spacer(composer, Sizing.height(empty, 20f))
        val bodyStyle = StringResources.BODY_STYLE
        // dirty and 0xe forwards just the message's three-bit slot, so the text gets the caller's
        // change report for its own string.
        ActionButton.Text(
            message, null, ColorSet.TEXT, 0L, 0L, TextAlignValue(3), 0L, 0, false, 0, 0, bodyStyle, composer,
            dirty and 0xe, 0, 130042
        )
        UiHelpers.spacer(composer, Sizing.height(empty, 18f))
        // Buttons sit in a row with 10 between them, starting at the top.
        val rowRule = Rows.rule(Spacing(10f, SpacingAlign(23.toByte())), Alignment.Top, composer, 6)
        val rowHash = composer.compositeKeyHashCode.hashCode()
        val rowLocals = composer.currentCompositionLocalMap
        val rowMaterialized = UiNodes.materialize(composer, empty)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposerSetters.set(composer, rowRule, setRule)
        ComposerSetters.set(composer, rowLocals, setLocals)
        ComposerSetters.set(composer, rowHash, setHash)
        ComposerSetters.set(composer, rowMaterialized, setModifier)
        // (dirty shr 3) and 0x70 moves onClose's slot from bits 7 to 9 down to bits 4 to 6, the
        // slot of the chip's second argument, which is where onClose is passed.
        AppComponentsKt.filterChip("Close", onClose as Function0<Unit>, null, null, false, false, composer, ((dirty shr 3) and 0x70) or 6, 60)
        AppComponentsKt.settingsItem("Try again", onRetry as Function0<Unit>, null, null, false, null, composer, 54, 60)
        composer.endNode()
        // Two endNode calls close the row and then the column, in reverse order of opening.
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // Registers the rerun of this error view with all four arguments, including scheme and
        // onRetry, which the mask did not check.
        scope.updateScope(DialogRestart(message, scheme, onClose, onRetry, changed, 6.toByte()))
    }
}

/** Inline settings dialog; starts on the series scope when the series already has its own settings. */
fun InlineReaderSettings(
    seriesId: String?,
    config: MangaReaderPrefs,
    onDismiss: Function0<*>,
    sourceId: String?,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(922885282)
    // seriesId, config and sourceId are checked. onDismiss has no check of its own, so its slot
    // comes only from the caller's flags.
    val dirty = (if (composer.changed(seriesId)) 4 else 2) or changed or (if (composer.changedInstance(config)) 32 else 16) or
        (if (composer.changed(sourceId)) 2048 else 1024)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        // The app container is reached through the Android Context. Its settings flow is collected
        // into state, so a settings change recomposes the dialog.
        val store = UiHelpers.appContainer(composer.consume(AndroidLocals.CONTEXT))
        val prefs = FlowStates.collect(store.appHost.settingsState, composer)
        // The scope starts at "series" when seriesId is set and chapterFilters already has an
        // entry for it, otherwise at "account". Example: a series without saved settings opens on
        // account. The state is remembered without keys, so later settings changes do not reset it
        // while the dialog stays in composition.
        var slot = composer.rememberedValue()
        if (slot === Composer.Empty) {
            slot = mutableStateOf(
                if (seriesId != null && (prefs.value as PlayerPreferences).chapterFilters.containsKey(seriesId)) "series" else "account"
            )
            composer.updateRememberedValue(slot)
        }
        val scope = slot as MutableState<Any?>
        // The body lambda receives the scope state with the ids, store, config and the collected
        // settings. Switching scope inside the dialog is therefore a write to that same state.
        Dialogs.show(
            onDismiss,
            ComposableLambdas.rememberComposableLambda(1564322461, ReaderScreenLambda(scope, seriesId, store, sourceId, config, prefs as MutableState<*>), composer),
            composer, 54
        )
    } else {
        composer.skipToGroupEnd()
    }
    val restart = composer.endRestartGroup()
    if (restart != null) {
        restart.updateScope(DialogRestart(seriesId, config, onDismiss, sourceId, changed, 5.toByte()))
    }
}

/**
 * Maps BlendOption ordinals 0 to 5 to fixed integer codes. Any other ordinal throws
 * NoWhenBranchMatchedException, so a new option needs a branch here.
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
 * Color.parseColor throws IllegalArgumentException on text it cannot parse. runCatching turns that
 * into ColorValue.DEFAULT, so a bad overlay colour string falls back instead of crashing
 * composition. Either way the packed Long is returned.
 */
fun parseColor(value: String): Long =
    runCatching { ColorValue(Graphics.colorOf(Color.parseColor(value))) }.getOrDefault(ColorValue(ColorValue.DEFAULT)).packed

/**
 * Each side is clamped to at least 2, so a zero or negative rect still yields a small bitmap
 * instead of a createBitmap failure.
 */
fun createLoadingBitmap(rect: RectF, number: Int): Bitmap {
    val w = rect.width().toInt().coerceAtLeast(2)
    val h = rect.height().toInt().coerceAtLeast(2)
    // The placeholder is half the rect's size plus one pixel and is scaled up when drawn into the
    // rect. Example: a 536 by 761 rect gives a 269 by 381 bitmap.
    return Bitmap.createBitmap(w / 2 + 1, h / 2 + 1, Bitmap.Config.ARGB_8888).also { bitmap ->
        val canvas = Canvas(bitmap)
        canvas.drawColor(-14801887)
        // The text size follows the full rect width, not the halved bitmap: 536 / 22 is about
        // 24.4.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = -4671568; textSize = w / 22f; textAlign = Paint.Align.CENTER }
        // drawText's y is the text baseline, so the label sits just above the vertical centre. The
        // page is named 1-based, so number 0 reads "Loading page 1…".
        canvas.drawText(
            "Loading page ${number + 1}…",
            bitmap.width / 2f,
            bitmap.height / 2f,
            paint,
        )
    }
}

fun resolveBackgroundColor(config: MangaReaderPrefs, source: Any?, context: Context, composer: Composer): Long {
    val mode = config.background
    // Remembered slots are read in a fixed order: first the sampled-colour state, then the launch
    // task. Callers must reach this function unconditionally at the same point of their
    // composition so the slots line up.
    var slot = composer.rememberedValue()
    val empty = Composer.Empty
    if (slot === empty) {
        slot = mutableStateOf<Any?>(null)
        composer.updateRememberedValue(slot)
    }
    val sourceColor = slot as MutableState<Any?>
    // A colour is sampled only in AUTO mode, and in continuous modes only when
    // autoBackgroundContinuous is also set.
    val needsSource = mode == BackgroundMode.AUTO && (!config.mode.isContinuous() || config.autoBackgroundContinuous)
    // The task is rebuilt when any value it captures changes. The effect it runs in is keyed on
    // source and needsSource, so a new visible page or a change of sampling mode gives it a new
    // key.
    val keysChanged = composer.changed(needsSource) or composer.changedInstance(source) or composer.changedInstance(context)
    slot = composer.rememberedValue()
    if (keysChanged || slot === empty) {
        slot = LaunchTask(needsSource, source, context, sourceColor, null)
        composer.updateRememberedValue(slot)
    }
    Effects.launchedEffect2(source, needsSource, slot as Function2<*, *, *>, composer)
    // Ordinals 0 to 3 return fixed colours. Ordinal 4 returns the sampled colour only while
    // sampling is on and a colour has arrived, and ColorSet.DEFAULT otherwise, including while the
    // first sample is pending.
    return when (mode.ordinal) {
        0 -> ColorSet.DEFAULT
        1 -> ColorValue.DEFAULT
        2 -> Graphics.colorOfLong(4285230955L)
        3 -> Graphics.colorOfLong(4294243052L)
        4 -> if (needsSource) (sourceColor.value as ColorValue?)?.packed ?: ColorSet.DEFAULT else ColorSet.DEFAULT
        else -> throw NoWhenBranchMatchedException()
    }
}

/** Collects the screen sides that get inset padding; null when none is enabled. */
fun insetSides(config: MangaReaderPrefs): SideMask? {
    // The local addSide ORs each enabled side into a single mask. Starting from null lets the
    // caller skip the insets modifier when no side is on. Example: padTop and padBottom give
    // SideMask(16 or 32), which is SideMask(48).
    var sides: SideMask? = null
    fun addSide(side: Int) {
        val current = sides
        sides = if (current != null) SideMask(side or current.mask) else SideMask(side)
    }
    if (config.padTop) addSide(16)
    if (config.padBottom) addSide(32)
    if (config.padStart) addSide(SideMask.START)
    if (config.padEnd) addSide(SideMask.END)
    return sides
}

fun ChapterListDialog(
    chapters: List<ReaderChapter>,
    current: Int,
    onDismiss: Function0<*>,
    onPick: Function1<*, *>,
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(-1613757958)
    // chapters, current and onPick are checked; onDismiss relies on the caller's flags only.
    val dirty = (if (composer.changed(chapters)) 4 else 2) or changed or (if (composer.changed(current)) 32 else 16) or
        (if (composer.changedInstance(onPick)) 2048 else 1024)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        // The search text starts empty and is remembered without keys. It survives recompositions
        // and chapter list changes, and starts empty again each time the dialog enters
        // composition.
        var slot = composer.rememberedValue()
        if (slot === Composer.Empty) {
            slot = mutableStateOf("")
            composer.updateRememberedValue(slot)
        }
        val query = slot as MutableState<Any?>
        Dialogs.show(
            onDismiss,
            ComposableLambdas.rememberComposableLambda(-980477985, ChapterListLambda(chapters, onPick, current, query), composer),
            composer, 54
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(ChapterListRestart(chapters, current, onDismiss, onPick, changed))
    }
}

fun ReaderScreen(session: MangaSource, onExit: Function1<*, *>, composer: Composer, changed: Int) {
    composer.startRestartGroup(1874534993)
    val dirty = changed or (if (composer.changed(session)) 4 else 2) or (if (composer.changedInstance(onExit)) 32 else 16)
    // Only session and onExit are parameters. 0x13 against 18 skips the whole body only when both
    // carry their unchanged bit and bit 0 is clear.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val context = composer.consume(AndroidLocals.CONTEXT)
        val store = UiHelpers.appContainer(context)
        val prefsState = FlowStates.collect(store.appHost.settingsState, composer)
        val seriesId = session.seriesId
        val empty = Composer.Empty
        var slot = composer.rememberedValue()
        if (slot === empty) {
            // A coroutine scope kept across recompositions; it is handed to the bottom bar
            // content.
            slot = Effects.createScope(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(slot)
        }
        val scope = slot as CoroutineScope
        (composer.consume(UiLocals.DENSITY) as ScreenDensity).density()
        // The stored style is fetched again when the collected settings or seriesId change;
        // otherwise the remembered one is reused.
        val prefsChanged = composer.changed(prefsState.value as PlayerPreferences) or composer.changed(seriesId)
        slot = composer.rememberedValue()
        if (prefsChanged || slot === empty) {
            slot = store.appHost.getStyle(seriesId)
            composer.updateRememberedValue(slot)
        }
        // config is reassigned locally from here on. The webtoon and direction overrides below use
        // copy, which builds new objects, so they affect only this screen and never the stored
        // style.
        var config = slot as MangaReaderPrefs
        // Long-strip genres switch a series without its own settings to webtoon mode.
        if (config.autoWebtoon && seriesId != null && (prefsState.value as PlayerPreferences).chapterFilters[seriesId] == null) {
            if (session.genres.any { it.p("webtoon") || it.p("manhwa") || it.p("long strip") || it.p("manhua") }) {
                // Only the mode changes. The override is worked out again on every composition,
                // since its result is not remembered.
                config = config.copy(mode = ReaderMode.WEBTOON)
            }
        }
        // Direction precedence: the direction stored for this source, then the session's own
        // readingDirection, then the style's. Without a sourceId, the style's direction stands.
        val sourceId = session.sourceId()
        if (sourceId != null) {
            val stored = (prefsState.value as PlayerPreferences).directions[sourceId]
            config = config.copy(direction = stored ?: session.readingDirection ?: config.direction)
        }
        val mode = config.mode
        val immersive = config.immersive
        var animation = config.animation
        // Reduce motion turns page animation off outright. Otherwise a lifelike animation falls
        // back to simple once the janky flag is true.
        val reduceMotion = (prefsState.value as PlayerPreferences).reduceMotion
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        // janky is changed by the onJanky callback built over this same state further down.
        // animateProgress calls that callback when a lifelike turn drops six or more frames.
        val janky = slot as MutableState<Any?>
        if (reduceMotion) {
            animation = PageAnimation.OFF
        } else if (animation == PageAnimation.LIFELIKE && isJanky(janky)) {
            animation = PageAnimation.SIMPLE
        }
        val prefs = prefsState.value as PlayerPreferences
        val filterRead = config.filterRead
        val filterDuplicates = config.filterDuplicates
        // The chapter list depends on the collected settings and the two filters, and is rebuilt
        // when any of them changes. Other config changes keep the remembered list.
        val listChanged = composer.changed(prefs) or composer.changed(filterRead) or composer.changed(filterDuplicates)
        slot = composer.rememberedValue()
        if (listChanged || slot === empty) {
            slot = session.getChapters(config)
            composer.updateRememberedValue(slot)
        }
        val chapters = slot as List<ReaderChapter>
        slot = composer.rememberedValue()
        if (slot === empty) {
            // chapterCell starts at -1, so currentChapter is null through getOrNull until the
            // index sync sets a real index. loadedCell, created next, starts the same way and
            // holds the index of the chapter whose pages are in pagesState.
            slot = IntCells.create(-1)
            composer.updateRememberedValue(slot)
        }
        val chapterCell = slot as IntCell
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = IntCells.create(-1)
            composer.updateRememberedValue(slot)
        }
        val loadedCell = slot as IntCell
        // hasChapters keys the index sync effect. A new task is built for a new chapter list or
        // session and handed to that effect.
        val hasChapters = !chapters.isEmpty()
        // The session's three-bit slot reading 4 means the caller reported session as changed.
        // Several remembered tasks below use this in place of their own check.
        val sessionFlags = dirty and 0xe
        val sessionChanged = sessionFlags == 4
        val syncChanged = composer.changedInstance(chapters) or sessionChanged
        slot = composer.rememberedValue()
        if (syncChanged || slot === empty) {
            slot = ChapterIndexSync(chapters, chapterCell, session, loadedCell, null)
            composer.updateRememberedValue(slot)
        }
        Effects.launchedEffect(composer, hasChapters, slot as Function2<*, *, *>)
        // currentChapter follows chapterCell and loadedChapter follows loadedCell. The two can
        // differ, which goToPage and the size computation below both check for.
        val currentChapter = chapters.getOrNull(chapterIndex(chapterCell))
        val loadedChapter = chapters.getOrNull(loadedCell.get())
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = mutableStateOf<Any?>(null)
            composer.updateRememberedValue(slot)
        }
        // pagesState null means no pages yet, and the content branch shows the spinner.
        // selectChapter and goToPage null it before moving loadedCell, so the old chapter's pages
        // are never shown under the new one.
        val pagesState = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = mutableStateOf<Any?>(null)
            composer.updateRememberedValue(slot)
        }
        // A non-null message here replaces all reader content with ErrorContent.
        val errorState = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = IntCells.create(0)
            composer.updateRememberedValue(slot)
        }
        // pageCell is the current page index in the loaded chapter. pageCountCell supplies the
        // page count whenever chapterCell and loadedCell differ.
        val pageCell = slot as IntCell
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = IntCells.create(0)
            composer.updateRememberedValue(slot)
        }
        val pageCountCell = slot as IntCell
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = mutableStateOf<Any?>(null)
            composer.updateRememberedValue(slot)
        }
        // pendingPage holds a page to land on after a chapter loads. goToPage sets it before
        // switching loadedCell, and the chapter loader is handed this state.
        val pendingPage = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = IntCells.create(0)
            composer.updateRememberedValue(slot)
        }
        // jumpCell is a counter that forms part of the continuous list's movable key, so raising
        // it rebuilds the list at the current page.
        val jumpCell = slot as IntCell
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = mutableStateOf(true)
            composer.updateRememberedValue(slot)
        }
        // The overlay starts shown, so the bars are visible when the reader opens. Its value also
        // keys the window effect below.
        val overlay = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = mutableStateOf<Any?>(null)
            composer.updateRememberedValue(slot)
        }
        // sheet holds the name of the open sheet, or null. The when at the end of this function
        // picks the sheet to show by that name.
        val sheet = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = mutableStateOf<Any?>(null)
            composer.updateRememberedValue(slot)
        }
        // region holds a pending pair of region id and data for the preview sheet.
        val region = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = IntCells.create(0)
            composer.updateRememberedValue(slot)
        }
        // readCountCell is a key of the read-pages effect, so any change to it reloads readPages.
        // The region preview's onSaved action is built over this cell.
        val readCountCell = slot as IntCell
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        val regionPicker = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = mutableStateOf(emptySet<Any?>())
            composer.updateRememberedValue(slot)
        }
        val readPages = slot as MutableState<Any?>
        val entryId = session.entryId()
        // Both branches open a replace group, the null one empty, so the groups that follow keep
        // their position whether or not the session has an entry id.
        if (entryId == null) {
            composer.startReplaceGroup(1110384981)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1110384982)
            val id = entryId.toLong()
            val idKey: Long = id
            val readKey: Int = readCountCell.get()
            // The loader is rebuilt for a new store or id. Its effect is keyed on the id and the
            // read count.
            val loaderChanged = composer.changedInstance(store) or composer.changed(id)
            slot = composer.rememberedValue()
            if (loaderChanged || slot === empty) {
                slot = ReadPagesLoader(store, id, readPages, null)
                composer.updateRememberedValue(slot)
            }
            Effects.launchedEffect2(idKey, readKey, slot as Function2<*, *, *>, composer)
            composer.endReplaceGroup()
        }
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = mutableStateOf<Any?>(null)
            composer.updateRememberedValue(slot)
        }
        val noticeState = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        val zoomLock = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = IntCells.create(0)
            composer.updateRememberedValue(slot)
        }
        val retryCell = slot as IntCell
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        val openAtEnd = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = States.intMap()
            composer.updateRememberedValue(slot)
        }
        val pageSizes = slot as IntKeyedMap
        val notice = noticeState.value as PageNotice?
        slot = composer.rememberedValue()
        if (slot === empty) {
            // The task is remembered once and keyed on the current notice. A new notice, or a
            // notice cleared to null, therefore gives it a new key, and it always works on
            // noticeState.
            slot = StateTask(noticeState, null, 11.toByte())
            composer.updateRememberedValue(slot)
        }
        Effects.launchedEffect(composer, notice, slot as Function2<*, *, *>)
        val view = composer.consume(AndroidLocals.VIEW)
        // The window effect is keyed on brightness, keep-screen-on, overlay visibility and
        // immersive mode. Its lambda is rebuilt when context, view or config change.
        val windowKeys = arrayOf<Any?>(config.brightness, config.keepScreenOn, isOverlayShown(overlay), immersive)
        val windowChanged = composer.changedInstance(context) or composer.changedInstance(view) or composer.changedInstance(config)
        slot = composer.rememberedValue()
        if (windowChanged || slot === empty) {
            slot = MultiStateLambda(context, view, config, overlay)
            composer.updateRememberedValue(slot)
        }
        Effects.disposableEffect(windowKeys, slot as Function1<*, *>, composer)
        val loadedId = loadedChapter?.id
        // retryKey is the second key of the chapter load, so the Try again action, built over
        // retryCell, can rerun the load for the same chapter. The first key changes whenever
        // loadedCell points to a chapter with another id.
        val retryKey: Int = retryCount(retryCell)
        val loadChanged = composer.changedInstance(loadedChapter) or sessionChanged or composer.changedInstance(config)
        slot = composer.rememberedValue()
        if (loadChanged || slot === empty) {
            // The loader captures the loaded chapter, the size map, session, config and the page,
            // error, pending and overlay states. It is rebuilt when the chapter, session or config
            // change.
            slot = ReaderChapterLoader(
                loadedChapter, pageSizes, session, config, pagesState.held(), errorState.held(), pendingPage.held(), openAtEnd.held(), pageCell,
                overlay.held()
            )
            composer.updateRememberedValue(slot)
        }
        Effects.launchedEffect2(loadedId, retryKey, slot as Function2<*, *, *>, composer)
        val size: Int
        // When the chapter in view is the loaded one, the count is the size of the loaded page
        // list, or 0 while that list is null; otherwise pageCountCell supplies it. Example: 24
        // loaded pages give size 24.
        if (chapterIndex(chapterCell) == loadedCell.get()) {
            val loadedPages = pagesState.value as List<*>?
            size = loadedPages?.size ?: 0
        } else {
            size = pageCount(pageCountCell)
        }
        val pageKey: Int = spreadIndex(pageCell)
        val sizeKey: Int = size
        val currentId = currentChapter?.id
        // PageCountSync is rebuilt when the chapter, the count, session or config change. It is
        // keyed on the page, the count and the current chapter id, so each of them changing gives
        // it a new key.
        val countChanged = composer.changedInstance(currentChapter) or composer.changed(size) or sessionChanged or composer.changedInstance(config)
        slot = composer.rememberedValue()
        if (countChanged || slot === empty) {
            slot = PageCountSync(currentChapter, size, session, config, pagesState, pageCell, null)
            composer.updateRememberedValue(slot)
        }
        Effects.launchedEffect3(pageKey, sizeKey, currentId, slot as Function2<*, *, *>, composer)
        val continuousKey: Boolean = mode.isContinuous()
        val configChanged = composer.changedInstance(config)
        slot = composer.rememberedValue()
        if (configChanged || slot === empty) {
            // This task is keyed only on whether the mode is continuous, so switching between
            // paged and continuous modes gives it a new key.
            slot = PageSyncTask(config, loadedCell, chapterCell, pageCell, pendingPage, pagesState, null, 0.toByte())
            composer.updateRememberedValue(slot)
        }
        Effects.launchedEffect(composer, continuousKey, slot as Function2<*, *, *>)
        val pageKey2: Int = spreadIndex(pageCell)
        val pagesKey = pagesState.value as List<*>?
        val preloadKey = config.preloadCount
        val preloadChanged = composer.changedInstance(context) or composer.changedInstance(config)
        slot = composer.rememberedValue()
        if (preloadChanged || slot === empty) {
            // A second task over the same cells, keyed on the page, the page list and
            // preloadCount. Every page turn, a newly loaded list or a new preload setting gives it
            // a new key.
            slot = PageSyncTask(context, config, pagesState, chapterCell, loadedCell, pageCell, null)
            composer.updateRememberedValue(slot)
        }
        Effects.launchedEffect3(pageKey2, pagesKey, preloadKey, slot as Function2<*, *, *>, composer)
        val loadedPages = pagesState.value as List<*>?
        var visiblePage = loadedPages?.getOrNull(spreadIndex(pageCell))
        // The page used to sample the background is dropped when chapterCell and loadedCell
        // differ, so no colour is taken from the loaded chapter while another is in view.
        if (visiblePage == null || chapterIndex(chapterCell) != loadedCell.get()) {
            visiblePage = null
        }
        val background = resolveBackgroundColor(config, visiblePage, context, composer)
        val scheme = ReaderChrome.schemeFor(ThemeMode.DARK)
        // The colour matrix is recomputed only when config changes by equality. forConfig
        // returning null means no colour adjustment, and colorMatrix is then null for every reader
        // below.
        val matrixChanged = composer.changed(config)
        slot = composer.rememberedValue()
        if (matrixChanged || slot === empty) {
            val matrix = ColorMatrices.forConfig(config)
            val value = if (matrix != null) ColorMatrixValue.of(matrix) else null
            composer.updateRememberedValue(value)
            slot = value
        }
        val matrixValue = slot as ColorMatrixValue?
        val colorMatrix = matrixValue?.values
        // Right-to-left applies to paged modes only; vertical and webtoon keep top-to-bottom
        // order.
        val rtlPaged = config.direction == Direction.RTL && (mode != ReaderMode.VERTICAL && mode != ReaderMode.WEBTOON)
        // Neighbour chapters by index. getOrNull gives null at either end, so chapter index 0 has
        // no prevChapter and the last chapter has no nextChapter.
        val nextChapter = chapters.getOrNull(chapterIndex(chapterCell) + 1)
        val prevChapter = chapters.getOrNull(chapterIndex(chapterCell) - 1)
        val nextChanged = composer.changedInstance(nextChapter) or composer.changedInstance(chapters) or composer.changedInstance(config)
        slot = composer.rememberedValue()
        if (nextChanged || slot === empty) {
            // Each step action captures its neighbour plus every cell and state selectChapter
            // takes. It is rebuilt when the neighbour, the list or config change.
            slot = ChapterStep(nextChapter, chapterCell, chapters, config, noticeState, openAtEnd, loadedCell, pagesState, 0.toByte())
            composer.updateRememberedValue(slot)
        }
        val goNext = slot as Function0<*>
        val prevChanged = composer.changedInstance(prevChapter) or composer.changedInstance(chapters) or composer.changedInstance(config)
        slot = composer.rememberedValue()
        if (prevChanged || slot === empty) {
            slot = ChapterStep(prevChapter, chapterCell, chapters, config, noticeState, openAtEnd, loadedCell, pagesState, 1.toByte())
            composer.updateRememberedValue(slot)
        }
        val goPrev = slot as Function0<*>
        val seriesChanged = composer.changedInstance(store) or composer.changed(seriesId)
        slot = composer.rememberedValue()
        if (seriesChanged || slot === empty) {
            slot = ActionTask(store, seriesId, 21.toByte())
            composer.updateRememberedValue(slot)
        }
        val openSeries = slot as Function0<*>
        slot = composer.rememberedValue()
        if (slot === empty) {
            // The key event flow: extraBufferCapacity 8 lets emitters hand up to 8 values to slow
            // collectors without suspending. The same flow reaches the key handler, both readers,
            // the zoom task and the bottom bar.
            slot = MutableSharedFlow<Unit>(extraBufferCapacity = 8)
            composer.updateRememberedValue(slot)
        }
        val keyEvents = slot as MutableSharedFlow<*>
        val bindings = config.keyBindings
        val volumeKeys = config.volumeKeys
        val keysChanged = composer.changedInstance(config) or composer.changedInstance(keyEvents) or composer.changed(goNext) or
            composer.changed(goPrev) or composer.changed(openSeries)
        // onExit's slot reading 32 means the caller reported it changed. The key handler and the
        // error close action are both rebuilt then.
        val exitFlags = dirty and 0x70
        val handlerChanged = keysChanged or (exitFlags == 32)
        slot = composer.rememberedValue()
        if (handlerChanged || slot === empty) {
            slot = KeyHandlerTask(config, keyEvents, goNext, goPrev, openSeries, onExit, overlay, sheet, zoomLock, null)
            composer.updateRememberedValue(slot)
        }
        Effects.launchedEffect2(bindings, volumeKeys, slot as Function2<*, *, *>, composer)
        val emptyMod = Mod.EMPTY
        // A root box filling the screen with the resolved background. Everything up to its
        // matching endNode is drawn inside it.
        val rootMod = UiFns.background(background, Sizing.fillAll(emptyMod))
        val rootRule = BoxPolicies.boxMeasurePolicy(Alignment.TopStart, false)
        val rootHash = composer.compositeKeyHashCode.hashCode()
        val rootLocals = composer.currentCompositionLocalMap
        val rootMaterialized = UiNodes.materialize(composer, rootMod)
        composer.startReusableNode()
        val factory = UiNodes.Constructor
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setRule = UiNodes.SetMeasurePolicy
        ComposerSetters.set(composer, rootRule, setRule)
        val setLocals = UiNodes.SetResolvedCompositionLocals
        ComposerSetters.set(composer, rootLocals, setLocals)
        val setHash = UiNodes.SetCompositeKeyHash
        ComposerSetters.set(composer, rootHash, setHash)
        ComposerSetters.updater(composer)
        val setModifier = UiNodes.SetModifier
        ComposerSetters.set(composer, rootMaterialized, setModifier)
        val box = BoxArea.INSTANCE
        val pageList = pagesState.value as List<*>?
        val sides = insetSides(config)
        // With no sides selected, the inset modifier falls back to the empty modifier, so the
        // readers get a non-null modifier either way. Otherwise system bar insets pad only the
        // masked sides.
        var insetModifier: Modifier?
        if (sides == null) {
            composer.startReplaceGroup(1841242543)
            composer.endReplaceGroup()
            insetModifier = null
        } else {
            composer.startReplaceGroup(1841242544)
            val mask = sides.mask
            insetModifier = UiFns.insetsPadding(emptyMod, Dialogs.only(Insets.current(composer).systemBars, mask))
            composer.endReplaceGroup()
        }
        if (insetModifier == null) {
            insetModifier = emptyMod
        }
        // Content precedence: an error wins over everything, then a null page list shows the
        // loading column, then the mode picks the continuous or the paged reader.
        if (errorState.value as String? != null) {
            composer.startReplaceGroup(1444872336)
            val message = errorState.value as String
            slot = composer.rememberedValue()
            if (exitFlags == 32 || slot === empty) {
                slot = DismissAction(onExit, 14.toByte())
                composer.updateRememberedValue(slot)
            }
            val close = slot as Function0<*>
            slot = composer.rememberedValue()
            if (slot === empty) {
                // Remembered without keys, because retryCell itself is never replaced; the action
                // works on that cell, whose value keys the chapter load.
                slot = IntCellAction(retryCell, 2.toByte())
                composer.updateRememberedValue(slot)
            }
            ErrorContent(message, scheme, close, slot as Function0<*>, composer, 3072)
            composer.endReplaceGroup()
        } else if (pageList == null) {
            composer.startReplaceGroup(1444875677)
            // The loading column is centred in the root box: a 34-wide spinner, a 14 spacer and a
            // label.
            val loadingMod = box.align(emptyMod, Alignment.Center)
            val columnRule = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, composer, 48)
            val columnHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            val columnMaterialized = UiNodes.materialize(composer, loadingMod)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposerSetters.set(composer, columnRule, setRule)
            ComposerSetters.set(composer, columnLocals, setLocals)
            ComposerSetters.set(composer, columnHash, setHash)
            ComposerSetters.set(composer, columnMaterialized, setModifier)
            val accent = ColorSet.ACCENT
            Spinners.circular(Sizing.size(emptyMod, 34f), accent, 2.5f, 0L, 0, 0f, composer, 390, 56)
            UiHelpers.spacer(composer, Sizing.height(emptyMod, 14f))
            // While pages load, the label shows the chapter title, or a generic text while no
            // chapter is known yet.
            val label = currentChapter?.title ?: "Opening…"
            ActionButton.Text(
                label, null, ColorSet.TEXT_MUTED, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.LABEL, composer, 0, 0, 131066
            )
            composer.endNode()
            composer.endReplaceGroup()
        } else if (mode.isContinuous()) {
            composer.startReplaceGroup(1823321847)
            // The continuous list lives in a movable group keyed on the loaded chapter, the jump
            // counter and the page list. A change to any of them opens a new group, so
            // ChapterPager's remembered chapter map, list state and tasks start fresh at the
            // current page. This is how goToPage's counter bump forces a rebuild.
            val loadedKey: Int = loadedCell.get()
            val jumpKey: Int = jumpCount(jumpCell)
            val reader = composer.reader
            val current = reader.current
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
            slot = composer.rememberedValue()
            if (slot === empty) {
                // These three callbacks are remembered without keys. They capture only cells and
                // states, whose identity never changes, so they never need rebuilding.
                slot = CellsCallback(loadedCell, chapterCell, pageCell, 14.toByte())
                composer.updateRememberedValue(slot)
            }
            val onPage = slot as Function1<*, *>
            slot = composer.rememberedValue()
            if (slot === empty) {
                slot = TripleCallback(pageCountCell, chapterCell, pageCell, 5.toByte())
                composer.updateRememberedValue(slot)
            }
            val onCount = slot as Function3<*, *, *, *>
            slot = composer.rememberedValue()
            if (slot === empty) {
                slot = PairCallback(overlay, 7.toByte())
                composer.updateRememberedValue(slot)
            }
            val onTap = slot as Function2<*, *, *>
            // page goes to ListStates.remember inside ChapterPager as the list state is created,
            // and pageSizes is shared so measured pages keep their shape.
            ChapterPager(
                session, chapters, loaded, pageList, page, config, colorMatrix, insetModifier, keyEvents, locked, onPage,
                onCount, onTap, pageSizes, composer, sessionFlags or 0x40000
            )
            composer.endMovableGroup()
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1444902842)
            val page = spreadIndex(pageCell)
            slot = composer.rememberedValue()
            if (slot === empty) {
                slot = SingleArgFn(pageCell, 28.toByte())
                composer.updateRememberedValue(slot)
            }
            val onPage = slot as Function1<*, *>
            // The end and start callbacks are rebuilt when config or the chapter step changes, so
            // they always hold the current goNext or goPrev.
            val endChanged = composer.changedInstance(config) or composer.changed(goNext)
            slot = composer.rememberedValue()
            if (endChanged || slot === empty) {
                slot = SwitchCallable(config, goNext, sheet, 6.toByte())
                composer.updateRememberedValue(slot)
            }
            val onPastEnd = slot as Function0<*>
            val startChanged = composer.changedInstance(config) or composer.changed(goPrev)
            slot = composer.rememberedValue()
            if (startChanged || slot === empty) {
                slot = BoundAction(config, goPrev, 22.toByte())
                composer.updateRememberedValue(slot)
            }
            val onBeforeStart = slot as Function0<*>
            slot = composer.rememberedValue()
            if (slot === empty) {
                slot = StateToggle(overlay, 23.toByte())
                composer.updateRememberedValue(slot)
            }
            val onToggle = slot as Function0<*>
            slot = composer.rememberedValue()
            if (slot === empty) {
                // onJanky works on the janky state read near the top. A change there alters the
                // animation chosen on the next composition.
                slot = StateToggle(janky, 25.toByte())
                composer.updateRememberedValue(slot)
            }
            val onJanky = slot as Function0<*>
            PagedReader(
                pageList, page, config, animation, rtlPaged, colorMatrix, insetModifier, pageSizes, background, keyEvents,
                onPage, onPastEnd, onBeforeStart, onToggle, onJanky, composer, 12583424
            )
            composer.endReplaceGroup()
        }
        // The zoom task is keyed on the scroll lock, the mode and the configured zoom, and rebuilt
        // when config or the key flow changes.
        val lockKey: Boolean = isScrollLocked(zoomLock)
        val zoomKey = config.zoom
        val zoomChanged = composer.changedInstance(config) or composer.changedInstance(keyEvents)
        slot = composer.rememberedValue()
        if (zoomChanged || slot === empty) {
            slot = ZoomTask(config, keyEvents, zoomLock, null, 1.toByte())
            composer.updateRememberedValue(slot)
        }
        Effects.launchedEffect3(lockKey, mode, zoomKey, slot as Function2<*, *, *>, composer)
        // Both branches start a replace group, and the single endReplaceGroup after them closes
        // whichever opened. The tinted full-screen layer exists only while overlayAlpha is
        // positive, with its colour parsed by parseColor.
        if (config.overlayAlpha > 0) {
            composer.startReplaceGroup(1444930532)
            val fill = Sizing.fillAll(emptyMod)
            val overlayChanged = composer.changedInstance(config)
            slot = composer.rememberedValue()
            if (overlayChanged || slot === empty) {
                slot = OverlayLayer(config, 0.toByte())
                composer.updateRememberedValue(slot)
            }
            val layered = ModifierOps.layer(fill, slot as Function1<*, *>)
            Boxes.emptyBox(UiFns.background(parseColor(config.overlayColor), layered), composer, 0)
        } else {
            composer.startReplaceGroup(1843320567)
        }
        composer.endReplaceGroup()
        val progressPage = spreadIndex(pageCell)
        val bottom = Alignment.BottomCenter
        val progressMod = box.align(emptyMod, bottom)
        // The bar uses the size computed above, so a chapter with one page or none hides it,
        // because ChapterProgress requires total above 1.
        ChapterProgress(config, progressPage, size, rtlPaged, progressMod, composer, 8)
        // The page number shows only with the overlay hidden, the setting on, pages loaded and the
        // index inside the count. Example: index 2 of 20 prints "3 / 20".
        if (!isOverlayShown(overlay) && config.showPageNumber && pageList != null && spreadIndex(pageCell) < size) {
            composer.startReplaceGroup(1444940547)
            ReaderChrome.pageCounter(
                "${spreadIndex(pageCell) + 1} / $size",
                Padding.padding(Paddings.safe(box.align(emptyMod, bottom)), 0f, 0f, 0f, 12f, 7),
                composer, 0
            )
        } else {
            composer.startReplaceGroup(1843599319)
        }
        composer.endReplaceGroup()
        // A notice shows as a clipped scrim row above the bottom edge, with its text taking the
        // remaining width.
        val shownNotice = noticeState.value as PageNotice?
        if (shownNotice == null) {
            composer.startReplaceGroup(1843637603)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1843637604)
            val clipped = Graphics.clip(
                Padding.padding(Paddings.safe(box.align(emptyMod, bottom)), 16f, 0f, 16f, 72f, 2), CornerShapes.MEDIUM
            )
            val noticeMod = Padding.paddingSymmetric(UiFns.background(ColorSet.SCRIM, clipped), 14f, 10f)
            val rowRule = Rows.rule(Arrangement.Start, Alignment.CenterVertically, composer, 48)
            val rowHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowMaterialized = UiNodes.materialize(composer, noticeMod)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            ComposerSetters.set(composer, rowRule, setRule)
            ComposerSetters.set(composer, rowLocals, setLocals)
            ComposerSetters.set(composer, rowHash, setHash)
            ComposerSetters.set(composer, rowMaterialized, setModifier)
            ActionButton.Text(
                shownNotice.text, WeightMod(1f.coerceAtMost(Float.MAX_VALUE), false), ColorSet.TEXT, 0L, 0L, null, 0L, 0,
                false, 0, 0, StringResources.LABEL, composer, 0, 0, 131064
            )
            // A notice that carries a target chapter index adds an "Open chapter" link after the
            // text.
            val target = shownNotice.target
            if (target == null) {
                composer.startReplaceGroup(369395253)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(369395254)
                val targetIndex = target.toInt()
                val linkStyle = TextStyles.LINK
                val linkColor = ColorSet.LINK
                val linkMod = Padding.padding(emptyMod, 12f, 0f, 0f, 0f, 14)
                // The link action is rebuilt when the notice, its target, the chapter list or
                // config change. It always captures the notice currently shown and the cells a
                // chapter switch needs.
                val openChanged = composer.changed(shownNotice) or composer.changed(targetIndex) or
                    composer.changedInstance(chapters) or composer.changedInstance(config)
                slot = composer.rememberedValue()
                if (openChanged || slot === empty) {
                    slot = OpenChapterAction(
                        shownNotice, targetIndex, noticeState, chapters, config, chapterCell, openAtEnd, loadedCell, pagesState
                    )
                    composer.updateRememberedValue(slot)
                }
                ActionButton.Text(
                    "Open chapter", Clicks.clickable(linkMod, false, null, null, slot as Function0<*>, 15), linkColor, 0L,
                    0L, null, 0L, 0, false, 0, 0, linkStyle, composer, 6, 0, 131064
                )
                composer.endReplaceGroup()
            }
            composer.endNode()
            composer.endReplaceGroup()
        }
        // The top bar is visible whenever the overlay is shown or immersive is set.
        val chromeVisible = isOverlayShown(overlay) || immersive
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        val menuOpen = slot as MutableState<Any?>
        val title = session.title
        val subtitle = currentChapter?.title
        val topContent = UiFns.composableLambda(
            547944433,
            TopBarContent(config, scheme, openSeries, sheet, menuOpen, session, seriesId, currentChapter, store, onExit, zoomLock, noticeState),
            composer
        )
        ReaderChrome.topBar(
            chromeVisible, scheme, title, subtitle, topContent,
            ComposableLambdas.rememberComposableLambda(203028688, TopBarActions(session, scheme, currentChapter, sheet, readPages, pageCell), composer),
            composer, 1769478
        )
        // The bottom bar also stays hidden while the page list is null, even when the top bar
        // shows.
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
        // Closes the root box. The region sheet, the region preview and the named sheets below are
        // emitted after it, as its siblings.
        composer.endNode()
        // The region picker also needs an entry id. Its page loader is rebuilt for a new page or
        // context, and the page number passed is 1-based.
        if (isRegionPickerShown(regionPicker) && session.entryId() != null) {
            composer.startReplaceGroup(1124646656)
            val page = spreadIndex(pageCell)
            val id = session.entryId()!!
            val kind = RegionKind.CBX_REGION
            val pageNumber = page + 1
            val readCount = readCountCell.get()
            val loaderChanged = composer.changed(page) or composer.changedInstance(context)
            slot = composer.rememberedValue()
            if (loaderChanged || slot === empty) {
                slot = RegionPageLoader(page, context, pagesState, null)
                composer.updateRememberedValue(slot)
            }
            val loadPage = slot as Function1<*, *>
            slot = composer.rememberedValue()
            if (slot === empty) {
                slot = StatePairSetter(regionPicker, region, 0.toByte())
                composer.updateRememberedValue(slot)
            }
            val onPicked = slot as Function1<*, *>
            val pageChanged = composer.changed(page)
            slot = composer.rememberedValue()
            if (pageChanged || slot === empty) {
                slot = RegionPick(page, regionPicker, region)
                composer.updateRememberedValue(slot)
            }
            val onSelect = slot as Function1<*, *>
            slot = composer.rememberedValue()
            if (slot === empty) {
                slot = StateToggle(regionPicker, 14.toByte())
                composer.updateRememberedValue(slot)
            }
            RegionSheet.show(id, kind, pageNumber, loadPage, readCount, onPicked, onSelect, slot as Function0<*>, composer, 12779568)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1125431793)
            composer.endReplaceGroup()
        }
        // A pending pair of region id and data opens the preview. Nothing is drawn while the
        // session has no entry id, though the replace group still opens and closes.
        val pending = pendingRegion(region)
        if (pending == null) {
            composer.startReplaceGroup(1125459537)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1125459538)
            val regionId = pending.component1() as Long?
            val data = pending.component2() as RegionData
            val id = session.entryId()
            if (id != null) {
                slot = composer.rememberedValue()
                if (slot === empty) {
                    slot = StateToggle(region, 15.toByte())
                    composer.updateRememberedValue(slot)
                }
                val onClose = slot as Function0<*>
                slot = composer.rememberedValue()
                if (slot === empty) {
                    slot = IntCellAction(readCountCell, 1.toByte())
                    composer.updateRememberedValue(slot)
                }
                val onSaved = slot as Function0<*>
                // The jump callback is rebuilt when config changes. The other values it captures
                // are cells and states with fixed identity.
                val jumpChanged = composer.changedInstance(config)
                slot = composer.rememberedValue()
                if (jumpChanged || slot === empty) {
                    slot = PageJumpCallback(region, config, pageCell, pendingPage, loadedCell, chapterCell, pagesState, jumpCell)
                    composer.updateRememberedValue(slot)
                }
                SheetViews.regionPreview(id, regionId, data, onClose, onSaved, slot as Function1<*, *>, composer, 28160)
            }
            composer.endReplaceGroup()
        }
        // Dispatch on the open sheet name. An unknown name opens a replace group with the same key
        // as having no sheet at all, so both draw nothing.
        val sheetName = openSheet(sheet)
        if (sheetName != null) {
            when (sheetName) {
                "comments" -> {
                    composer.startReplaceGroup(1125755526)
                    val id = session.entryId()!!
                    val kind = RegionKind.CBX_REGION
                    val pageNumber = spreadIndex(pageCell) + 1
                    val readCount = readCountCell.get()
                    slot = composer.rememberedValue()
                    if (slot === empty) {
                        slot = StatePairSetter(sheet, region, 1.toByte())
                        composer.updateRememberedValue(slot)
                    }
                    val onRegion = slot as Function1<*, *>
                    slot = composer.rememberedValue()
                    if (slot === empty) {
                        slot = StateToggle(sheet, 16.toByte())
                        composer.updateRememberedValue(slot)
                    }
                    val onClose = slot as Function0<*>
                    val pageNumberKey: Int = pageNumber
                    slot = composer.rememberedValue()
                    if (slot === empty) {
                        slot = SearchResetActions(sheet, regionPicker, 4.toByte())
                        composer.updateRememberedValue(slot)
                    }
                    SheetViews.comments(id, kind, onRegion, onClose, pageNumberKey, slot as Function0<*>, readCount, composer, 200112)
                    composer.endReplaceGroup()
                }
                "end" -> {
                    composer.startReplaceGroup(1837451291)
                    slot = composer.rememberedValue()
                    if (slot === empty) {
                        slot = StateToggle(sheet, 20.toByte())
                        composer.updateRememberedValue(slot)
                    }
                    Dialogs.show(
                        slot as Function0<*>,
                        ComposableLambdas.rememberComposableLambda(276310912, ReaderScreenLambda(currentChapter, nextChapter, goNext, onExit, config, sheet), composer),
                        composer, 54
                    )
                    composer.endReplaceGroup()
                }
                "goto" -> {
                    composer.startReplaceGroup(1837447898)
                    val page = spreadIndex(pageCell)
                    slot = composer.rememberedValue()
                    if (slot === empty) {
                        slot = StateToggle(sheet, 19.toByte())
                        composer.updateRememberedValue(slot)
                    }
                    val onDismiss = slot as Function0<*>
                    val jumpChanged = composer.changedInstance(config)
                    slot = composer.rememberedValue()
                    if (jumpChanged || slot === empty) {
                        slot = PageJumpCallback(config, pageCell, pendingPage, loadedCell, chapterCell, pagesState, jumpCell, sheet)
                        composer.updateRememberedValue(slot)
                    }
                    // The goto bubble gets the page count and the current page. Its remembered
                    // input starts at the 1-based current page.
                    PageJumpBubble(size, page, onDismiss, slot as Function1<*, *>, composer, 384)
                    composer.endReplaceGroup()
                }
                "settings" -> {
                    composer.startReplaceGroup(1837444644)
                    slot = composer.rememberedValue()
                    if (slot === empty) {
                        slot = StateToggle(sheet, 18.toByte())
                        composer.updateRememberedValue(slot)
                    }
                    val onDismiss = slot as Function0<*>
                    InlineReaderSettings(seriesId, config, onDismiss, session.sourceId(), composer, 448)
                    composer.endReplaceGroup()
                }
                "chapters" -> {
                    composer.startReplaceGroup(1837440136)
                    // The dialog marks the chapter in view. The pick callback captures the same
                    // cells and states selectChapter takes, and is rebuilt when the list or config
                    // changes.
                    val current = chapterIndex(chapterCell)
                    slot = composer.rememberedValue()
                    if (slot === empty) {
                        slot = StateToggle(sheet, 17.toByte())
                        composer.updateRememberedValue(slot)
                    }
                    val onDismiss = slot as Function0<*>
                    val pickChanged = composer.changedInstance(chapters) or composer.changedInstance(config)
                    slot = composer.rememberedValue()
                    if (pickChanged || slot === empty) {
                        slot = ChapterPickCallback(sheet, noticeState, chapters, config, chapterCell, openAtEnd, loadedCell, pagesState)
                        composer.updateRememberedValue(slot)
                    }
                    ChapterListDialog(chapters, current, onDismiss, slot as Function1<*, *>, composer, 384)
                    composer.endReplaceGroup()
                }
                else -> {
                    composer.startReplaceGroup(1126953521)
                    composer.endReplaceGroup()
                }
            }
        } else {
            composer.startReplaceGroup(1126953521)
            composer.endReplaceGroup()
        }
    } else {
        composer.skipToGroupEnd()
    }
    val restart = composer.endRestartGroup()
    if (restart != null) {
        // Registers how to rerun the whole screen with the same session and onExit when state it
        // read changes.
        restart.update(ReaderRestart(session, onExit, changed, 14.toByte()))
    }
}

/** Jumps to a page; in continuous mode a page of another chapter first switches the loaded chapter. */
fun goToPage(
    config: MangaReaderPrefs,
    pageCell: IntCell,
    pendingPage: MutableState<Any?>,
    loadedCell: IntCell,
    chapterCell: IntCell,
    pages: MutableState<Any?>,
    jumpCell: IntCell,
    page: Int
) {
    // In paged mode a jump only changes the page index; PagedReader then finds the spread that
    // contains it.
    if (!config.mode.isContinuous()) {
        pageCell.set(page)
        return
    }
    // Continuous mode records the target first, so it survives a chapter reload.
    pendingPage.value = page
    // If the chapter in view is not the loaded one, the list is cleared and loadedCell moved,
    // which changes the chapter loader's key; the pending page stays set for the loader. Example:
    // loaded 3, in view 4, page 10 sets pendingPage to 10, pages to null and loadedCell to 4.
    if (loadedCell.get() != chapterCell.get()) {
        pages.value = null
        loadedCell.set(chapterCell.get())
        return
    }
    // Same chapter: move the page, clear the pending target and bump jumpCell. Its value is part
    // of the list's movable key, so the list is rebuilt starting at the new page.
    pageCell.set(page)
    pendingPage.value = null
    jumpCell.set(jumpCell.get() + 1)
}

/**
 * These readers name the shared cells and states. The state readers cast the untyped value, so a
 * value of the wrong type throws, and the Boolean readers also throw on null.
 */
fun spreadIndex(cell: IntCell): Int = cell.get()

fun pageCount(cell: IntCell): Int = cell.get()

fun jumpCount(cell: IntCell): Int = cell.get()

fun isOverlayShown(state: MutableState<Any?>): Boolean = state.value as Boolean

/**
 * Returns null while no sheet is open. ReaderScreen matches comments, end, goto, settings and
 * chapters.
 */
fun openSheet(state: MutableState<Any?>): String? = state.value as String?

fun pendingRegion(state: MutableState<Any?>): Pair<*, *>? = state.value as Pair<*, *>?

fun isRegionPickerShown(state: MutableState<Any?>): Boolean = state.value as Boolean

fun isJanky(state: MutableState<Any?>): Boolean = state.value as Boolean

fun isScrollLocked(state: MutableState<Any?>): Boolean = state.value as Boolean

fun retryCount(cell: IntCell): Int = cell.get()

/**
 * Writes a Boolean into an untyped state, the type the Boolean readers above expect back.
 */
fun setFlag(state: MutableState<Any?>, value: Boolean) {
    state.value = value
}

fun chapterIndex(cell: IntCell): Int = cell.get()

/**
 * Switches to the chapter at [index]. A step to a neighbouring chapter first shows a notice when chapter numbers
 * skip or the translator changes; repeating the step continues.
 */
fun selectChapter(
    chapters: List<ReaderChapter>,
    config: MangaReaderPrefs,
    chapterCell: IntCell,
    notice: MutableState<Any?>,
    openAtEnd: MutableState<Any?>,
    loadedCell: IntCell,
    pages: MutableState<Any?>,
    index: Int,
    atEnd: Boolean
) {
    // An index outside the list does nothing at all, not even clearing an existing notice.
    if (index >= 0 && index < chapters.size) {
        // With no current chapter, for example while chapterCell is still -1, no warning can apply
        // and the switch happens at once.
        val current = chapters.getOrNull(chapterCell.get())
        val target = chapters[index]
        if (current != null) {
            val translator = current.translator
            val number = current.number
            // Warnings apply only to a step of exactly one chapter. A pick further away switches
            // directly.
            if (Math.abs(index - chapterCell.get()) == 1) {
                // A notice already aimed at this index means the user was warned and repeated the
                // step. Both checks are then skipped and the switch goes through.
                if ((notice.value as PageNotice?)?.target != index) {
                    // A negative number counts as unknown: the gap is taken as 1 and no gap
                    // warning fires. Example: 12 to 14 gives a gap of 2, above the 1.01 limit,
                    // while 12 to 13 or 12.5 to 13 does not warn. The 0.01 margin absorbs float
                    // error.
                    val gap = if (number >= 0f && target.number >= 0f) Math.abs(target.number - number) else 1f
                    if (config.warnGaps && gap > 1.01f) {
                        // Whole numbers print without a decimal part: 12.0 prints as 12, 12.5 as
                        // 12.5.
                        val from = if (number % 1f == 0f) number.toInt().toString() else number.toString()
                        val next = target.number
                        val message = "Chapter numbers jump from $from to " +
                            (if (next % 1f == 0f) next.toInt().toString() else next.toString()) +
                            "; some chapters may be missing. Go again to continue."
                        // The notice holds the message, an expiry 3000 ms from now and the target
                        // index. Returning here leaves the chapter and cells unchanged.
                        notice.value = PageNotice(message, System.currentTimeMillis() + 3000L, index)
                        return
                    }
                    // Checked only when the gap check passed. Both translators must be non-blank
                    // and differ, so a chapter with no translator on either side never triggers
                    // it.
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
        // The switch clears any notice, stores whether the chapter should open at its end, and
        // moves chapterCell.
        notice.value = null
        openAtEnd.value = atEnd
        chapterCell.set(index)
        // Pages are cleared and loadedCell moved only when another chapter is loaded, so
        // re-selecting the loaded chapter keeps its pages.
        if (loadedCell.get() != index) {
            pages.value = null
            loadedCell.set(index)
        }
    }
}

/** Continuous reader: a lazy row or column with the pages of every loaded chapter, split by chapter headers. */
fun ChapterPager(
    session: MangaSource,
    chapters: List<ReaderChapter>,
    chapterPosition: Int,
    pages: List<*>,
    page: Int,
    config: MangaReaderPrefs,
    flags: FloatArray?,
    styleModifier: Modifier,
    events: MutableSharedFlow<*>,
    locked: Boolean,
    onPage: Function1<*, *>,
    onCount: Function3<*, *, *, *>,
    onTap: Function2<*, *, *>,
    pageSizes: Map<*, *>,
    composer: Composer,
    changed: Int
) {
    val mode = config.mode
    val separators = config.chapterSeparators
    composer.startRestartGroup(-1370235122)
    // The mask checks session through locked. onPage, onCount, onTap and pageSizes have no check
    // of their own, and flags is compared through a ColorMatrixValue built from it.
    val dirty = changed or (if (composer.changed(session)) 4 else 2) or (if (composer.changed(chapters)) 32 else 16) or
        (if (composer.changed(chapterPosition)) 256 else 128) or (if (composer.changed(pages)) 2048 else 1024) or
        (if (composer.changed(page)) 16384 else 8192) or (if (composer.changedInstance(config)) 131072 else 65536) or
        (if (composer.changedInstance(if (flags != null) ColorMatrixValue(flags) else null)) 1048576 else 524288) or
        (if (composer.changed(styleModifier)) 8388608 else 4194304) or
        (if (composer.changed(events)) 67108864 else 33554432) or
        (if (composer.changed(locked)) 536870912 else 268435456)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378)) {
        // positionChanged reads the caller's report for chapterPosition, whose slot covers bits 7
        // to 9 and reads 256 when changed.
        val positionFlags = dirty and 0x380
        val positionChanged = positionFlags == 256
        var slot = composer.rememberedValue()
        val empty = Composer.Empty
        // The map of loaded chapters starts with only the given chapter and its pages, and is
        // recreated when chapterPosition changes. ListSyncTask receives the same map.
        if (positionChanged || slot === empty) {
            val loadedChapters = IntKeyedMap()
            loadedChapters.putAll(arrayOf(chapterPosition to pages).toMap())
            composer.updateRememberedValue(loadedChapters)
            slot = loadedChapters
        }
        val loadedChapters = slot as IntKeyedMap
        // Items are rebuilt when the map's content or the separator setting changes.
        // snapshot().content is compared by equality, so writing equal content does not rebuild.
        val itemsChanged = composer.changed(loadedChapters.snapshot().content) or composer.changed(separators)
        slot = composer.rememberedValue()
        if (itemsChanged || slot === empty) {
            val items = ArrayList<ChapterInfo>()
            // Chapters are listed in index order, whatever order they were added in. Example: map
            // {3: two pages, 4: one page}, position 3 and separators on give page(3,0), page(3,1),
            // header(4), page(4,0).
            for (key in (loadedChapters.trackedKeys as Iterable<Int>).sorted()) {
                val chapterPages = (loadedChapters.get(key) as List<*>?) ?: emptyList<Any?>()
                // The chapter the list started from never gets a header, so while it is the only
                // loaded chapter the item index equals the page index.
                val header = if (separators && key != chapterPosition) {
                    listOf(ChapterInfo(key, true, -1, null))
                } else {
                    emptyList()
                }
                val entries = chapterPages.mapIndexed { index, source -> ChapterInfo(key, false, index, source) }
                items.addAll(header + entries)
            }
            composer.updateRememberedValue(items)
            slot = items
        }
        val items = slot as List<ChapterInfo>
        // The list state starts at page. That lines up with the item index as long as the starting
        // chapter is the lowest loaded one, as in the example above.
        val listState = ListStates.remember(page, composer, (dirty shr 12) and 0xe, 2)
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = Effects.createScope(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(slot)
        }
        val scope = slot as CoroutineScope
        val horizontal = mode == ReaderMode.HORIZONTAL
        // The layout is reversed only for horizontal right-to-left reading; vertical lists always
        // run top to bottom.
        val reverse = horizontal && config.direction == Direction.RTL
        val itemCount: Int = items.size
        // The sync task is rebuilt when the position, list state, items, map, config, chapters or
        // session change. Its effect is keyed on the list state and the item count.
        val listChanged = positionChanged or (composer.changed(listState) or composer.changedInstance(items)) or
            composer.changed(loadedChapters)
        val configFlags = dirty and 0x70000
        val withConfig = listChanged or (configFlags == 131072 || composer.changedInstance(config))
        val chaptersFlags = dirty and 0x70
        val syncChanged = ((dirty and 0xe) == 4) or (withConfig or (chaptersFlags == 32))
        slot = composer.rememberedValue()
        if (syncChanged || slot === empty) {
            slot = ListSyncTask(listState, items, chapterPosition, onPage, onCount, loadedChapters, config, chapters, session, null)
            composer.updateRememberedValue(slot)
        }
        Effects.launchedEffect2(listState, itemCount, slot as Function2<*, *, *>, composer)
        val scrollChanged = ((dirty and 0xe000000) == 67108864) or composer.changed(horizontal) or
            (configFlags == 131072 || composer.changedInstance(config)) or composer.changed(listState)
        slot = composer.rememberedValue()
        if (scrollChanged || slot === empty) {
            // The key event scroll task captures the event flow, list state, orientation and
            // config, and is launched with Unit as its only key.
            slot = LaunchTask(events, listState, horizontal, config, null)
            composer.updateRememberedValue(slot)
        }
        Effects.launchedEffect(composer, Unit, slot as Function2<*, *, *>)
        val lockKey: Boolean = locked
        val zoomKey = config.zoom
        val zoomChanged = ((dirty and 0x70000000) == 536870912) or (configFlags == 131072 || composer.changedInstance(config)) or
            composer.changed(horizontal) or composer.changed(listState)
        slot = composer.rememberedValue()
        if (zoomChanged || slot === empty) {
            // The zoom task captures locked and orientation and is keyed on locked and
            // config.zoom.
            slot = ScrollZoomTask(listState, config, null, locked, horizontal)
            composer.updateRememberedValue(slot)
        }
        Effects.launchedEffect2(lockKey, zoomKey, slot as Function2<*, *, *>, composer)
        val gestureKey = config.gestureKey
        val tapChanged = (configFlags == 131072 || composer.changedInstance(config)) or composer.changedInstance(scope) or
            composer.changed(horizontal) or composer.changed(listState) or composer.changed(reverse)
        slot = composer.rememberedValue()
        if (tapChanged || slot === empty) {
            // The tap handler captures onTap, the scope, the list state and both orientation
            // flags. It is installed as pointer input keyed on config.gestureKey.
            slot = TapHandler(config, onTap, scope, listState, reverse, horizontal)
            composer.updateRememberedValue(slot)
        }
        val handler = slot as PointerInputEventHandler
        val emptyMod = Mod.EMPTY
        val gestures = Pointers.input(emptyMod, gestureKey, handler)
        // Webtoon pages touch with no gap; other continuous modes use the configured gap.
        val spacing = if (mode == ReaderMode.WEBTOON) 0f else config.gap
        if (horizontal) {
            composer.startReplaceGroup(1759128381)
            val listMod = Sizing.fillSize(emptyMod, 1f).then(styleModifier).then(gestures)
            val arrangement = Spacing(spacing, SpacingAlign(23.toByte()))
            val align = Alignment.CenterVertically
            val contentChanged = composer.changedInstance(items) or (chaptersFlags == 32) or
                (configFlags == 131072 || composer.changedInstance(config)) or
                composer.changedInstance(if (flags != null) ColorMatrixValue(flags) else null)
            slot = composer.rememberedValue()
            if (contentChanged || slot === empty) {
                slot = ListContent(items, chapters, config, flags, 0.toByte(), pageSizes)
                composer.updateRememberedValue(slot)
            }
            // The row and the column differ in orientation, cross-axis alignment and the reverse
            // flag. Their item content is built from the same inputs, with byte 0 for the row and
            // 1 for the column.
            LazyLists.row(listMod, listState, null, reverse, arrangement, align, null, false, null, slot as Function1<*, *>, composer, 196608, 452)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1759138254)
            val listMod = Sizing.fillSize(emptyMod, 1f).then(styleModifier).then(gestures)
            val arrangement = Spacing(spacing, SpacingAlign(23.toByte()))
            val align = Alignment.CenterHorizontally
            val contentChanged = composer.changedInstance(items) or (chaptersFlags == 32) or
                (configFlags == 131072 || composer.changedInstance(config)) or
                composer.changedInstance(if (flags != null) ColorMatrixValue(flags) else null)
            slot = composer.rememberedValue()
            if (contentChanged || slot === empty) {
                slot = ListContent(items, chapters, config, flags, 1.toByte(), pageSizes)
                composer.updateRememberedValue(slot)
            }
            LazyLists.column(listMod, listState, null, arrangement, align, null, false, null, slot as Function1<*, *>, composer, 196608, 460)
            composer.endReplaceGroup()
        }
    } else {
        composer.skipToGroupEnd()
    }
    val restart = composer.endRestartGroup()
    if (restart != null) {
        restart.updateScope(ChapterPagerRestart(
            session, chapters, chapterPosition, pages, page, config, flags, styleModifier, events, locked, onPage, onCount,
            onTap, pageSizes, changed
        ))
    }
}

/** One item of the continuous list: a chapter header or a page image. */
fun PageItem(
    chapters: List<ReaderChapter>,
    config: MangaReaderPrefs,
    flags: FloatArray?,
    chapterInfo: ChapterInfo,
    horizontal: Boolean,
    pageSizes: Map<*, *>,
    number: Int,
    composer: Composer
) {
    // Headers and pages use separate replace groups, so an item that changes kind has its content
    // replaced, not reused.
    val header = chapterInfo.isHeader
    val empty = Mod.EMPTY
    if (header) {
        composer.startReplaceGroup(615072856)
        // chapterIndex indexes the full chapter list. The header shows the title and, when one is
        // set, the translator.
        val chapter = chapters[chapterInfo.chapterIndex]
        // Header size: 260 wide in a row or 160 tall in a column, filling the other axis.
        val headerMod = if (horizontal) {
            Sizing.width(Sizing.fillHeight(empty, 1f), 260f)
        } else {
            Sizing.height(Sizing.fillWidth(empty, 1f), 160f)
        }
        val columnRule = ColumnPolicies.columnMeasurePolicy(Arrangement.Center, Alignment.CenterHorizontally, composer, 54)
        val columnHash = composer.compositeKeyHashCode.hashCode()
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = UiNodes.materialize(composer, headerMod)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(UiNodes.Constructor)
        } else {
            composer.useNode()
        }
        ComposerSetters.set(composer, columnRule, UiNodes.SetMeasurePolicy)
        ComposerSetters.set(composer, columnLocals, UiNodes.SetResolvedCompositionLocals)
        ComposerSetters.set(composer, columnHash, UiNodes.SetCompositeKeyHash)
        ComposerSetters.updater(composer)
        ComposerSetters.set(composer, columnMaterialized, UiNodes.SetModifier)
        val titleStyle = StringResources.TITLE
        ActionButton.Text(
            chapter.title, null, ColorSet.TEXT, 0L, 0L, TextAlignValue(3), 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 130042
        )
        val translator = chapter.translator
        if (translator == null) {
            composer.startReplaceGroup(217983707)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(217983708)
            val captionStyle = StringResources.CAPTION
            ActionButton.Text(
                translator, null, ColorSet.TEXT_SECONDARY, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066
            )
            composer.endReplaceGroup()
        }
        composer.endNode()
        composer.endReplaceGroup()
        return
    }
    composer.startReplaceGroup(-1919805724)
    // Page items always carry a source; the !! throws if a page entry is built without one.
    val source = chapterInfo.source!!
    val sizes = pageSizes as Map<Int, Pair<Float, Float>>
    val size = sizes[number]
    PageImage(
        source,
        chapterInfo.pageIndex,
        if (horizontal) {
            // Horizontal pages fill the height at aspect ratio 0.7, whatever the page's real
            // shape.
            Ratios.aspect(Sizing.fillHeight(empty, 1f), 0.7f, true)
        } else {
            // Vertical pages take the configured width share and are at least 200 dp tall before
            // they load.
            // A page drawn before comes back at the shape it loaded with.
            if (size != null) Ratios.aspect(Sizing.fillWidth(empty, config.width / 100f), size.first / size.second, false) else
            Sizing.heightAtLeast(Sizing.fillWidth(empty, config.width / 100f), 200f, 0f, 2)
        },
        flags, SizeRecorder(sizes, number, 1.toByte()), null, composer, 0, 32
    )
    composer.endReplaceGroup()
}

/** Scrolls the list by the configured share of the viewport, forward or back. */
suspend fun scrollByScreen(scroll: ListState, config: MangaReaderPrefs, horizontal: Boolean, forward: Boolean) {
    val layout = scroll.layoutInfo()
    // viewportSize packs one axis in the upper 32 bits and the other in the lower 32; the shift
    // serves horizontal lists and the mask vertical ones. Example: a 2000 viewport with
    // scrollPercent 80 gives 1600.
    val distance = (if (horizontal) layout.viewportSize() shr 32 else layout.viewportSize() and 0xffffffffL).toInt() *
        config.scrollPercent / 100f
    // Smooth scrolling animates with a spring; otherwise the list jumps. Backward scrolls use the
    // negated distance.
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
    composer: Composer,
    changed: Int
) {
    composer.startRestartGroup(866680602)
    val dirty = (if (composer.changed(total)) 4 else 2) or changed or (if (composer.changed(current)) 32 else 16) or
        (if (composer.changedInstance(runNavigation)) 2048 else 1024)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        var slot = composer.rememberedValue()
        if (slot === Composer.Empty) {
            // The input starts as the 1-based current page, for example "5" for index 4. It is
            // remembered without keys, so later page changes do not overwrite what the user typed.
            slot = mutableStateOf((current + 1).toString())
            composer.updateRememberedValue(slot)
        }
        val input = slot as MutableState<Any?>
        Dialogs.show(
            onDismiss,
            ComposableLambdas.rememberComposableLambda(1499960575, PageJumpContent(total, runNavigation, input), composer),
            composer, 54
        )
    } else {
        composer.skipToGroupEnd()
    }
    val restart = composer.endRestartGroup()
    if (restart != null) {
        restart.updateScope(PageJumpRestart(total, current, onDismiss, runNavigation, changed))
    }
}

/** Shows a page from a ready bitmap, or loads it; each retry adds a changed "try" parameter so the request is made again. */
fun PageImage(
    source: Any?,
    index: Int,
    modifier: Modifier,
    flags: FloatArray?,
    onSize: Function2<*, *, *>?,
    bitmap: Bitmap?,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    composer.startRestartGroup(176094117)
    // Four parameters are checked here; onSize and bitmap are checked below only when the call
    // site supplies them.
    val base = changed or (if (composer.changedInstance(source)) 4 else 2) or (if (composer.changed(index)) 32 else 16) or
        (if (composer.changed(modifier)) 256 else 128) or
        (if (composer.changedInstance(if (flags != null) ColorMatrixValue(flags) else null)) 2048 else 1024)
    // Bit 0x10 of defaults marks onSize as left out at the call site. Its slot then gets fixed
    // bits instead of a change check.
    val sizeDefault = defaults and 0x10
    var dirty: Int
    var sizeCallback: Function2<*, *, *>?
    if (sizeDefault != 0) {
        dirty = base or 0x6000
        sizeCallback = onSize
    } else {
        sizeCallback = onSize
        dirty = base or (if (composer.changedInstance(onSize)) 16384 else 8192)
    }
    // Bit 0x20 marks bitmap as left out; PageItem passes defaults 32, and PageStrip passes 0 with
    // both values given.
    val bitmapDefault = defaults and 0x20
    var preview: Bitmap?
    if (bitmapDefault != 0) {
        dirty = dirty or 0x30000
        preview = bitmap
    } else {
        preview = bitmap
        dirty = dirty or (if (composer.changedInstance(bitmap)) 131072 else 65536)
    }
    // 0x12493 against 74898 checks the unchanged bit of all six slots plus bit 0.
    if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
        val empty = Composer.Empty
        // A left-out onSize is replaced by a remembered IgnoreSize callback, so the success
        // callback below always has something to call.
        if (sizeDefault != 0) {
            var slot = composer.rememberedValue()
            if (slot === empty) {
                slot = IgnoreSize(24.toByte())
                composer.updateRememberedValue(slot)
            }
            sizeCallback = slot as Function2<*, *, *>
        }
        // A left-out bitmap counts as absent, whatever value was passed.
        if (bitmapDefault != 0) {
            preview = null
        }
        // A ready bitmap is drawn directly: no request is built and no loading or error content is
        // shown.
        if (preview != null) {
            composer.startReplaceGroup(1865083830)
            val image = BitmapImage(preview)
            val description = "Page ${index + 1}"
            val filter: MatrixFilter?
            if (flags != null) {
                // ColorMatrixColorFilter reads flags as a 4 by 5 colour matrix, 20 floats in rows.
                filter = MatrixFilter(ColorMatrixColorFilter(flags))
                filter.matrix = flags
            } else {
                filter = null
            }
            Images.draw(image, description, modifier, filter, composer, (dirty and 0x380) or 0x6000, 168)
            composer.endReplaceGroup()
            // This path returns early, so it ends the restart group itself and registers the
            // restart with the preview it drew.
            val restart = composer.endRestartGroup()
            if (restart != null) {
                restart.updateScope(PageImageRestart(source, index, modifier, flags, sizeCallback, preview, changed, defaults, 0.toByte()))
                return
            }
            return
        }
        composer.startReplaceGroup(1865305821)
        composer.endReplaceGroup()
        var slot = composer.rememberedValue()
        if (slot === empty) {
            // The attempt counter starts at 0 and is remembered for this image. PageErrorContent
            // is handed the same cell.
            slot = IntCell(0)
            composer.updateRememberedValue(slot)
        }
        val attempt = slot as IntCell
        val builder = PageRequestBuilder(composer.consume(AndroidLocals.CONTEXT))
        builder.data = source
        // Example: attempt 0 adds the extra try=0; once the cell reads 1, the request carries
        // try=1 instead.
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
        val loading = ComposableLambdas.rememberComposableLambda(-739291010, PageLoadingContent(index), composer)
        val failure = ComposableLambdas.rememberComposableLambda(230556296, PageErrorContent(index, attempt), composer)
        // The success callback is rebuilt only when the caller reports onSize as changed, that is,
        // its slot reads 16384.
        val sizeChanged = (0xe000 and dirty) == 16384
        slot = composer.rememberedValue()
        if (sizeChanged || slot === empty) {
            slot = PageSuccessCallback(sizeCallback, 0.toByte())
            composer.updateRememberedValue(slot)
        }
        // The image is fitted inside the modifier's bounds with the same colour filter as the
        // bitmap path, and the chosen callback gets the success result.
        AsyncImages.subcompose(
            request, description, modifier, loading, failure, slot as Function1<*, *>, Scales.FIT, filter, composer,
            (dirty and 0x380) or 0x186000, 54952
        )
    } else {
        composer.skipToGroupEnd()
    }
    val restart = composer.endRestartGroup() ?: return
    restart.updateScope(PageImageRestart(source, index, modifier, flags, sizeCallback, preview, changed, defaults, 1.toByte()))
}

/** Paged reader: groups pages into spreads (two per spread in double mode, wide pages alone) and shows one spread at a time. */
fun PagedReader(
    pages: List<*>,
    page: Int,
    config: MangaReaderPrefs,
    animation: PageAnimation,
    rtl: Boolean,
    flags: FloatArray?,
    styleModifier: Modifier,
    pageSizes: Map<*, *>,
    background: Long,
    events: MutableSharedFlow<*>,
    onPage: Function1<*, *>,
    onPastEnd: Function0<*>,
    onBeforeStart: Function0<*>,
    onToggle: Function0<*>,
    onJanky: Function0<*>,
    composer: Composer,
    changed: Int
) {
    // coverAlone is read before the restart group and has no slot of its own; the grouping below
    // is keyed on it directly.
    val coverAlone = config.coverAlone
    composer.startRestartGroup(-187741034)
    val dirty = changed or (if (composer.changed(pages)) 4 else 2) or (if (composer.changed(page)) 32 else 16) or
        (if (composer.changedInstance(config)) 256 else 128) or (if (composer.changed(animation.ordinal)) 2048 else 1024) or
        (if (composer.changed(rtl)) 16384 else 8192) or
        (if (composer.changedInstance(if (flags != null) ColorMatrixValue(flags) else null)) 131072 else 65536) or
        (if (composer.changed(styleModifier)) 1048576 else 524288) or
        (if (composer.changed(events)) 536870912 else 268435456)
    // The second mask checks only onPastEnd and onBeforeStart; its other bits are a fixed
    // constant. The body runs when either mask reports a change.
    val dirtyExtra = 0x6c06 or (if (composer.changedInstance(onPastEnd)) 32 else 16) or (if (composer.changedInstance(onBeforeStart)) 256 else 128)
    if (composer.shouldExecute(dirty and 1, (0x10492493 and dirty) != 273228946 || (dirtyExtra and 0x2493) != 9362)) {
        val context = composer.consume(AndroidLocals.CONTEXT)
        var slot = composer.rememberedValue()
        val empty = Composer.Empty
        if (slot === empty) {
            slot = Effects.createScope(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(slot)
        }
        val scope = slot as CoroutineScope
        val density = (composer.consume(UiLocals.DENSITY) as ScreenDensity).density()
        // Double mode pairs pages; every other paged mode gives each page its own spread.
        val double = config.mode == ReaderMode.DOUBLE
        val count = pages.size
        // toMap copies the size map, so grouping compares a snapshot by equality and regroups once
        // any recorded size changes.
        val sizesSnapshot = pageSizes.toMap()
        val groupsChanged = composer.changed(count) or composer.changed(double) or composer.changed(coverAlone) or
            composer.changed(sizesSnapshot)
        slot = composer.rememberedValue()
        if (groupsChanged || slot === empty) {
            // Example: double mode with coverAlone, six pages and page 3 wide gives [0], [1, 2],
            // [3], [4, 5]. Without coverAlone, pages 0 and 1 can pair.
            if (!double) {
                slot = pages.indices.map { listOf(it) }
            } else {
                slot = buildList {
                    var index: Int
                    if (coverAlone && !pages.isEmpty()) {
                        add(listOf(0))
                        index = 1
                    } else {
                        index = 0
                    }
                    // A page pairs with the next one only when a next page exists and neither
                    // index passes the isWide test built over pageSizes. Otherwise, including a
                    // lone last page, it gets its own spread.
                    while (index < pages.size) {
                        val isWide = SingleArgFn(pageSizes, 29.toByte())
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
            composer.updateRememberedValue(slot)
        }
        val spreads = slot as List<List<Int>>
        // The spread holding the current page: page 4 in the example above lies in spread 3. A
        // page in no spread, such as any page of an empty list, falls back to spread 0.
        val spread = spreads.indexOfFirst { it.contains(page) }.coerceAtLeast(0)
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = PageTurnTracker()
            composer.updateRememberedValue(slot)
        }
        val tracker = slot as PageTurnTracker
        val pagesChanged = (dirty and 0xe) == 4
        slot = composer.rememberedValue()
        // The bitmap loader is rebuilt only when the caller reports pages as changed.
        if (pagesChanged || slot === empty) {
            slot = PageBitmapLoader(context, pages)
            composer.updateRememberedValue(slot)
        }
        val loader = slot as PageBitmapLoader
        slot = composer.rememberedValue()
        if (slot === empty) {
            // scale starts at 1 and offset at zero. PageStrip allows vertical scrolling only while
            // scale stays at or below 1.
            slot = FloatCell(1f)
            composer.updateRememberedValue(slot)
        }
        val scale = slot as FloatCell
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = mutableStateOf(PackedOffset(0L))
            composer.updateRememberedValue(slot)
        }
        val offset = slot as MutableState<Any?>
        val spreadKey: Int = spread
        val fit = config.fit
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = ResetTask(scale, offset, null, 4.toByte())
            composer.updateRememberedValue(slot)
        }
        // The reset task gets scale and offset, and is keyed on the spread and fit, so each spread
        // change or fit change gives it a new key.
        Effects.launchedEffect2(spreadKey, fit, slot as Function2<*, *, *>, composer)
        slot = composer.rememberedValue()
        if (slot === empty) {
            // fromCell and toCell start at -1, an index no spread has, and reach PageTurnJob
            // through navigateRelative.
            slot = IntCell(-1)
            composer.updateRememberedValue(slot)
        }
        val fromCell = slot as IntCell
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = IntCell(-1)
            composer.updateRememberedValue(slot)
        }
        val toCell = slot as IntCell
        slot = composer.rememberedValue()
        if (slot === empty) {
            // progress starts at 0; animateProgress moves it toward a target with snapTo.
            slot = FloatAnims.create(0f)
            composer.updateRememberedValue(slot)
        }
        val progress = slot as FloatAnim
        slot = composer.rememberedValue()
        if (slot === empty) {
            // depth starts at 0.75 and, like progress, is handed to each PageTurnJob.
            slot = FloatCell(0.75f)
            composer.updateRememberedValue(slot)
        }
        val depth = slot as FloatCell
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = mutableStateOf(false)
            composer.updateRememberedValue(slot)
        }
        val turning = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            slot = mutableStateOf<Any?>(null)
            composer.updateRememberedValue(slot)
        }
        // Holds the Job of the running page turn, so navigateRelative can cancel it before
        // starting another.
        val animJob = slot as MutableState<Any?>
        slot = composer.rememberedValue()
        if (slot === empty) {
            // Holds composePageBitmap's composed spread bitmaps for as long as this reader stays
            // in composition.
            slot = HashMap<Any?, Any?>()
            composer.updateRememberedValue(slot)
        }
        val cache = slot as HashMap<*, *>
        // Content is clipped to the reader's bounds, so zoomed or moving pages do not draw outside
        // it. All the state above is handed to the content lambda.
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
        composer.skipToGroupEnd()
    }
    val restart = composer.endRestartGroup()
    if (restart != null) {
        restart.updateScope(PagedReaderRestart(
            pages, page, config, animation, rtl, flags, styleModifier, pageSizes, background, events, onPage, onPastEnd,
            onBeforeStart, onToggle, onJanky, changed
        ))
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
    // The number of pages of the spread whose bitmaps are already present. Example: a spread of
    // pages 2 and 3 with only 2 loaded gives 1.
    val loaded = if (ordered.isEmpty()) 0 else ordered.count { bitmaps.get(it) != null }
    // The key joins page, pixel size and loaded count, e.g. "2:1080x1920:1". When page 3 arrives,
    // the key becomes "...:2" and a new bitmap is composed.
    val key = "$page:${width}x$height:$loaded"
    var out = cache[key]
    if (out == null) {
        // Sizes are clamped to 1 because Bitmap.createBitmap throws for a zero or negative width
        // or height.
        val bitmap = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        out = bitmap
        val canvas = Canvas(bitmap)
        (if (reversed) ordered.reversed() else ordered).forEachIndexed { i, number ->
            val rect = rects.getOrNull(i)
            // rects must list rects in the order pages are drawn here; a page with no rect at its
            // position is skipped.
            if (rect != null) {
                // A page not yet loaded gets a loading placeholder, which is why the cached result
                // depends on the loaded count.
                val pageBitmap = bitmaps.get(number) as Bitmap? ?: createLoadingBitmap(rect, number)
                // A null source rect draws the whole page bitmap scaled into rect.
                canvas.drawBitmap(pageBitmap, null, rect, null)
            }
        }
        // Every result is stored under its key; the map passed in is the one PagedReader
        // remembers.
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
    config: MangaReaderPrefs,
    zoom: Float,
    rawSizes: Map<Int, Pair<Float, Float>>,
    scale: FloatCell,
    pages: List<*>,
    flags: FloatArray?,
    bitmaps: IntKeyedMap,
    spreadIdx: Int,
    offset: Float,
    composer: Composer,
    changed: Int
) {
    // A replace group, not a restart group, so this strip recomposes with its caller. The early
    // return below still closes the group.
    composer.startReplaceGroup(1863262290)
    val spread = spreads.getOrNull(spreadIdx)
    if (spread == null) {
        composer.endReplaceGroup()
        return
    }
    val ordered = if (reversed) spread.reversed() else spread
    val rects = layoutPages(spreads, reversed, stripW, stripH, config, zoom, rawSizes, spreadIdx)
    // Content height is the lowest rect bottom, or 0 for no rects. Example: pages ending at 2400
    // in a 1920 strip give contentH 2400.
    val bottom = rects.maxOfOrNull { it.bottom }
    val contentH = bottom ?: 0f
    val emptyMod = Mod.EMPTY
    val fill = Sizing.fillSize(emptyMod, 1f)
    // offset's slot covers bits 4 to 6 of changed. 32 means changed, so the layer is rebuilt; 16
    // means unchanged, so the remembered one is kept; 0 gives no report, so composer.changed
    // decides.
    val offsetChanged = ((changed and 0x70) xor 0x30) > 32 && composer.changed(offset) || (changed and 0x30) == 32
    var slot = composer.rememberedValue()
    val empty = Composer.Empty
    if (offsetChanged || slot === empty) {
        slot = OffsetLayer(offset, 1.toByte())
        composer.updateRememberedValue(slot)
    }
    val layered = ModifierOps.layer(fill, slot as Function1<*, *>)
    val scroll: Modifier
    // Vertical scrolling only when content is taller than the strip and the view is not zoomed in.
    // In the example, 2400 against 1920 at scale 1 scrolls.
    if (contentH > stripH && scale.get() <= 1f) {
        composer.startReplaceGroup(-406290249)
        scroll = Scrolls.vertical(emptyMod, Scrolls.remember(composer, 0, 1), true)
        composer.endReplaceGroup()
    } else {
        composer.startReplaceGroup(-406288902)
        composer.endReplaceGroup()
        scroll = emptyMod
    }
    val outerMod = layered.then(scroll)
    val topStart = Alignment.TopStart
    val outerRule = BoxPolicies.boxMeasurePolicy(topStart, false)
    val outerHash = composer.compositeKeyHashCode.hashCode()
    val outerLocals = composer.currentCompositionLocalMap
    val outerMaterialized = UiNodes.materialize(composer, outerMod)
    composer.startReusableNode()
    val factory = UiNodes.Constructor
    if (composer.inserting) {
        composer.createNode(factory)
    } else {
        composer.useNode()
    }
    val setRule = UiNodes.SetMeasurePolicy
    ComposerSetters.set(composer, outerRule, setRule)
    val setLocals = UiNodes.SetResolvedCompositionLocals
    ComposerSetters.set(composer, outerLocals, setLocals)
    val setHash = UiNodes.SetCompositeKeyHash
    ComposerSetters.set(composer, outerHash, setHash)
    ComposerSetters.updater(composer)
    val setModifier = UiNodes.SetModifier
    ComposerSetters.set(composer, outerMaterialized, setModifier)
    // The inner box is at least as tall as the strip, converted to dp, so short spreads still fill
    // it and tall ones give the scroll something to move.
    val innerMod = Sizing.height(
        Sizing.fillWidth(emptyMod, 1f),
        (composer.consume(UiLocals.DENSITY) as ScreenDensity).toDp(Math.max(contentH, stripH))
    )
    val innerRule = BoxPolicies.boxMeasurePolicy(topStart, false)
    val innerHash = composer.compositeKeyHashCode.hashCode()
    val innerLocals = composer.currentCompositionLocalMap
    val innerMaterialized = UiNodes.materialize(composer, innerMod)
    composer.startReusableNode()
    if (composer.inserting) {
        composer.createNode(factory)
    } else {
        composer.useNode()
    }
    ComposerSetters.set(composer, innerRule, setRule)
    ComposerSetters.set(composer, innerLocals, setLocals)
    ComposerSetters.set(composer, innerHash, setHash)
    ComposerSetters.set(composer, innerMaterialized, setModifier)
    composer.startReplaceGroup(2091903664)
    // ordered and rects pair by position, so the reversed order matches the one layoutPages
    // produced for the same flag.
    ordered.forEachIndexed { i, number ->
        val rect = rects.getOrNull(i)
        if (rect != null) {
            composer.startReplaceGroup(2091907424)
            val density = composer.consume(UiLocals.DENSITY)
            val source = pages[number]
            val rectChanged = composer.changedInstance(rect)
            var rectSlot = composer.rememberedValue()
            if (rectChanged || rectSlot === empty) {
                rectSlot = SingleArgFn(rect, 27.toByte())
                composer.updateRememberedValue(rectSlot)
            }
            // Each page is offset to its rect's corner and sized to the rect in dp.
            val placed = Sizing.sizeWh(Offsets.by(rectSlot as Function1<*, *>), density.toDp(rect.width()), density.toDp(rect.height()))
            val sizeChanged = composer.changedInstance(rawSizes) or composer.changed(number)
            var sizeSlot = composer.rememberedValue()
            if (sizeChanged || sizeSlot === empty) {
                // The recorder is rebuilt when the size map or the page number changes.
                sizeSlot = SizeRecorder(rawSizes, number, 1.toByte())
                composer.updateRememberedValue(sizeSlot)
            }
            // A bitmap already in bitmaps is drawn at once; otherwise PageImage loads the page
            // from its source.
            PageImage(source, number, placed, flags, sizeSlot as Function2<*, *, *>, bitmaps.get(number) as Bitmap?, composer, 0, 0)
            composer.endReplaceGroup()
        }
    }
    composer.endReplaceGroup()
    // The first endNode closes the inner box and the second the outer box; endReplaceGroup then
    // closes the strip's group.
    composer.endNode()
    composer.endNode()
    composer.endReplaceGroup()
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
    // The start value is captured once, so the animation runs from where state was, even mid-turn.
    val start = (state.value() as Number).toFloat()
    var dropped = 0
    // The first frame's time is the zero point; progress is first written on the next frame.
    val startTime = (FrameClocks.of(coroutineContext).withFrame(FrameValue(21.toByte())) as Number).toLong()
    var frameTime = 0L
    while (true) {
        val previous = frameTime
        frameTime = (FrameClocks.of(coroutineContext).withFrame(FrameValue(21.toByte())) as Number).toLong()
        // No drop is counted on the first loop frame, because previous is still 0 then. Frame
        // times here are in nanoseconds.
        if (previous != 0L && frameTime - previous > 34000000L) {
            dropped++
        }
        // Elapsed milliseconds over duration, clamped to 0 to 1. Example: duration 300 and 150 ms
        // elapsed give 0.5, so state becomes smooth(0.5) * (target - start) + start.
        val fraction = ((frameTime - startTime) / 1E06f / duration).coerceIn(0f, 1f)
        // snapTo writes each frame's value without starting an animation of its own.
        state.snapTo(smooth(fraction) * (target - start) + start)
        if (fraction >= 1f) {
            break
        }
    }
    // Dropped frames are counted for every animation, but only a lifelike one reports them.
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
    // Only the bitmap returned by the loader is used; a null result records nothing and returns
    // null.
    val bitmap = loader.loadPage(page)
    if (bitmap != null) {
        // putIfAbsent keeps the first size seen for a page, so a later bitmap of another size does
        // not overwrite it.
        persistent.putIfAbsent(page, bitmap.width.toFloat() to bitmap.height.toFloat())
        return bitmap
    }
    return null
}
