/*
 * Draws the reader-settings panels, with one class serving five panels chosen by kind: reading
 * mode, tap zones, background and overlays, keyboard shortcuts, and the list of background
 * choices. Each panel reads current values from the settings snapshot and gives every control a
 * remembered callback built around onChange. onChange takes a transform from old prefs to new
 * prefs, not a finished value. Cached values follow Compose's slot order: each rememberedValue
 * call reads the next slot, so the sequence of remember blocks in a panel must be the same on
 * every pass. The background panel nests a second instance with kind 4 to draw its background
 * choices inside an elevated container.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.graphics.RectangleShape
import java.util.Locale
import unnamed.ReadDirection as ReadingDirection
import kotlin.ranges.ClosedFloatingPointRange
import kotlin.ranges.rangeTo

/**
 * Implements (Composer, Int) -> Unit so an instance can be handed to anything that expects a
 * composable lambda. invoke picks the panel from kind, so the same settings and onChange pair can
 * drive any of the panels.
 */
class ReaderSettingsContent2(
    val settings: MangaReaderPrefs,
    val onChange: ((MangaReaderPrefs) -> MangaReaderPrefs) -> Unit,
    val kind: Byte
) : (Composer, Int) -> Unit {

    /**
     * Fixes kind at 3, so instances built this way always draw the keyboard-shortcut panel. The
     * arguments come in the opposite order from the primary constructor, with onChange first.
     */
    constructor(onChange: ((MangaReaderPrefs) -> MangaReaderPrefs) -> Unit, settings: MangaReaderPrefs) : this(settings, onChange, 3)

    override fun invoke(composer: Composer, changed: Int) {
        // Values 0 to 3 each map to a named panel. Every other Byte, including the 4 passed from
        // background and any negative value, falls through to backgroundOptions.
        when (kind.toInt()) {
            0 -> readingMode(composer, changed)
            1 -> tapZones(composer, changed)
            2 -> background(composer, changed)
            3 -> renderKeyBindings(composer, changed)
            else -> backgroundOptions(composer, changed)
        }
    }

    /**
     * Draws four single-choice lists (mode, direction, fit, page-turn animation), a hint, two
     * sliders and three toggles, in that order. Each control reads its value from settings and
     * reports edits through a handler remembered for that control.
     */
    private fun readingMode(composer: Composer, changed: Int) {
        // Skips the body only when the low two bits of changed equal 2, meaning the inputs are
        // marked unchanged, and the composer also allows skipping. skipToGroupEnd then keeps the
        // previous output for this group.
        if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            composer.skipToGroupEnd()
            return
        }
        // Sentinel that rememberedValue returns for a slot that has never been written, for
        // example on the first composition of this panel.
        val empty = Composer.Empty
        sectionHeader("Reading mode", null, composer, 6, 2)
        val mode = settings.mode
        val gap = settings.gap
        val width = settings.width
        // Labels are remembered with no key. They are built once, on the pass that finds the slot
        // empty, and reused on every later pass.
        var modeLabels = composer.rememberedValue()
        if (modeLabels === empty) {
            modeLabels = ReaderOptionLabel(14)
            composer.updateRememberedValue(modeLabels)
        }
        // The handler is rebuilt when the composer reports a different onChange than last pass.
        // Without this check the cached handler would keep calling the old onChange.
        val modeChanged = composer.changed(onChange)
        var onMode = composer.rememberedValue()
        if (modeChanged || onMode === empty) {
            // Each control gets its own handler instance. Instances are told apart by the number
            // passed with onChange, and this number must stay paired with the control it serves.
            onMode = SettingChangeHandler(onChange, 19)
            composer.updateRememberedValue(onMode)
        }
        var modeDescriptions = composer.rememberedValue()
        if (modeDescriptions === empty) {
            modeDescriptions = ReaderOptionLabel(15)
            composer.updateRememberedValue(modeDescriptions)
        }
        // Only this first list passes a second label set (modeDescriptions). The direction, fit
        // and animation lists below pass null in that position.
        selectableList(
            ReadingMode.entries, mode, modeLabels as ReaderOptionLabel, onMode as SettingChangeHandler,
            null, modeDescriptions as ReaderOptionLabel, composer, 196992, 16
        )
        val modifier = Modifier
        // Later headers get a 10 top padding on a plain Modifier to separate them from the list
        // above. The first header passes null and gets no extra space.
        sectionHeader(
            "Direction",
            Padding.padding(modifier, 0.0f, 10.0f, 0.0f, 0.0f, 13),
            composer, 54, 0
        )
        val direction = settings.direction
        var directionLabels = composer.rememberedValue()
        if (directionLabels === empty) {
            directionLabels = ReaderOptionLabel(16)
            composer.updateRememberedValue(directionLabels)
        }
        // Same remember pattern as the mode list, with its own slots. Reordering or removing any
        // of these blocks shifts every later slot and mixes up cached values.
        val directionChanged = composer.changed(onChange)
        var onDirection = composer.rememberedValue()
        if (directionChanged || onDirection === empty) {
            onDirection = SettingChangeHandler(onChange, 20)
            composer.updateRememberedValue(onDirection)
        }
        selectableList(
            ReadingDirection.entries, direction, directionLabels as ReaderOptionLabel,
            onDirection as SettingChangeHandler, null, null, composer, 384, 48
        )
        sectionHeader(
            "Fit",
            Padding.padding(modifier, 0.0f, 10.0f, 0.0f, 0.0f, 13),
            composer, 54, 0
        )
        val fit = settings.fit
        var fitLabels = composer.rememberedValue()
        if (fitLabels === empty) {
            fitLabels = ReaderOptionLabel(17)
            composer.updateRememberedValue(fitLabels)
        }
        val fitChanged = composer.changed(onChange)
        var onFit = composer.rememberedValue()
        if (fitChanged || onFit === empty) {
            onFit = SettingChangeHandler(onChange, 21)
            composer.updateRememberedValue(onFit)
        }
        selectableList(
            FitMode.entries, fit, fitLabels as ReaderOptionLabel, onFit as SettingChangeHandler,
            null, null, composer, 384, 48
        )
        sectionHeader(
            "Page turn animation",
            Padding.padding(modifier, 0.0f, 10.0f, 0.0f, 0.0f, 13),
            composer, 54, 0
        )
        val animation = settings.pageTurnAnimation
        var animationLabels = composer.rememberedValue()
        if (animationLabels === empty) {
            animationLabels = ReaderOptionLabel(18)
            composer.updateRememberedValue(animationLabels)
        }
        val animationChanged = composer.changed(onChange)
        var onAnimation = composer.rememberedValue()
        if (animationChanged || onAnimation === empty) {
            onAnimation = SettingChangeHandler(onChange, 22)
            composer.updateRememberedValue(onAnimation)
        }
        selectableList(
            PageTurnAnimation.entries, animation, animationLabels as ReaderOptionLabel,
            onAnimation as SettingChangeHandler, null, null, composer, 384, 48
        )
        // Caption under the animation list, drawn in the hint color with an 8 top padding.
        ActionButton.Text(
            "Applies to paginated reading. Reduced motion and devices that can't keep up use a simpler transition.",
            Padding.padding(modifier, 0.0f, 8.0f, 0.0f, 0.0f, 13), AppColors.hintText, 0L, 0L, null, 0L, 0, false, 0, 0,
            TypographyTokens.caption, composer, 54, 0, 131064
        )
        // Page width is stored as an Int but the slider works in Float. A width of 75 shows the
        // slider at 75.0 with the label "75%", and the slider stays inside 20 to 100.
        val range: ClosedFloatingPointRange<Float> = 20.0f..100.0f
        val widthChanged = composer.changed(onChange)
        var onWidth = composer.rememberedValue()
        if (widthChanged || onWidth === empty) {
            onWidth = SettingChangeHandler(onChange, 23)
            composer.updateRememberedValue(onWidth)
        }
        // The slider value is converted to Float for display. The label is built from the stored
        // Int, so it shows no decimal part.
        sliderRow(
            "Page width", width.toFloat(), range,
            "$width%", null, onWidth as SettingChangeHandler, composer, 6, 16
        )
        val gapChanged = composer.changed(onChange)
        var onGap = composer.rememberedValue()
        if (gapChanged || onGap === empty) {
            onGap = SettingChangeHandler(onChange, 15)
            composer.updateRememberedValue(onGap)
        }
        // Gap runs from 0 to 20. A gap of 8 shows the label "8px".
        sliderRow(
            "Page gap", gap.toFloat(), 0.0f..20.0f,
            "${gap}px", null, onGap as SettingChangeHandler, composer, 6, 16
        )
        val scaleChanged = composer.changed(onChange)
        var onScale = composer.rememberedValue()
        if (scaleChanged || onScale === empty) {
            onScale = SettingChangeHandler(onChange, 16)
            composer.updateRememberedValue(onScale)
        }
        // Toggle row showing settings.scaleSmallPages. Edits go through onScale, which is rebuilt
        // only when onChange changes.
        settingRow(
            6, 56, composer, null, "Scale small pages", null,
            onScale as SettingChangeHandler, settings.scaleSmallPages, false
        )
        val offsetChanged = composer.changed(onChange)
        var onOffset = composer.rememberedValue()
        if (offsetChanged || onOffset === empty) {
            onOffset = SettingChangeHandler(onChange, 17)
            composer.updateRememberedValue(onOffset)
        }
        settingRow(
            6, 56, composer, null, "Offset double-page spreads", null,
            onOffset as SettingChangeHandler, settings.offsetSpread, false
        )
        val pinchChanged = composer.changed(onChange)
        var onPinch = composer.rememberedValue()
        if (pinchChanged || onPinch === empty) {
            onPinch = SettingChangeHandler(onChange, 18)
            composer.updateRememberedValue(onPinch)
        }
        settingRow(
            6, 56, composer, null, "Pinch to zoom", null,
            onPinch as SettingChangeHandler, settings.pinch, false
        )
    }

    /**
     * Draws the tap-layout and chapter-exit lists, three sliders and a run of toggles. Its
     * handlers use SettingChangeCallback with their own numbers, separate from the numbering used
     * in readingMode.
     */
    private fun tapZones(composer: Composer, changed: Int) {
        if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            composer.skipToGroupEnd()
            return
        }
        val empty = Composer.Empty
        sectionHeader("Tap zones", null, composer, 6, 2)
        // All three values are read once at the start of the pass, so every control in this pass
        // shows the same settings snapshot.
        val tapLayout = settings.tapLayout
        val preload = settings.preload
        val scrollDistance = settings.scrollDistance
        var tapLabels = composer.rememberedValue()
        if (tapLabels === empty) {
            tapLabels = ReaderOptionLabel(20)
            composer.updateRememberedValue(tapLabels)
        }
        val tapChanged = composer.changed(onChange)
        var onTapLayout = composer.rememberedValue()
        if (tapChanged || onTapLayout === empty) {
            // The number passed with onChange tells this instance apart from the other
            // SettingChangeCallback instances built in this panel and in background.
            onTapLayout = SettingChangeCallback(onChange, 14)
            composer.updateRememberedValue(onTapLayout)
        }
        selectableList(
            TapZone.entries, tapLayout, tapLabels as ReaderOptionLabel, onTapLayout as SettingChangeCallback,
            null, null, composer, 384, 48
        )
        sectionHeader(
            "Closing a chapter returns to",
            Padding.padding(Modifier, 0.0f, 10.0f, 0.0f, 0.0f, 13),
            composer, 54, 0
        )
        val exit = settings.exit
        var exitLabels = composer.rememberedValue()
        if (exitLabels === empty) {
            exitLabels = ReaderOptionLabel(21)
            composer.updateRememberedValue(exitLabels)
        }
        val exitChanged = composer.changed(onChange)
        var onExit = composer.rememberedValue()
        if (exitChanged || onExit === empty) {
            onExit = SettingChangeCallback(onChange, 15)
            composer.updateRememberedValue(onExit)
        }
        selectableList(
            ChapterExitTarget.entries, exit, exitLabels as ReaderOptionLabel, onExit as SettingChangeCallback,
            null, null, composer, 384, 48
        )
        val distanceChanged = composer.changed(onChange)
        var onDistance = composer.rememberedValue()
        if (distanceChanged || onDistance === empty) {
            onDistance = SettingChangeCallback(onChange, 16)
            composer.updateRememberedValue(onDistance)
        }
        // Scroll distance runs from 5 to 100. A value of 40 shows "40%".
        sliderRow(
            "Scroll distance", scrollDistance.toFloat(), 5.0f..100.0f,
            "$scrollDistance%", null, onDistance as SettingChangeCallback,
            composer, 6, 16
        )
        val preloadChanged = composer.changed(onChange)
        var onPreload = composer.rememberedValue()
        if (preloadChanged || onPreload === empty) {
            onPreload = SettingChangeCallback(onChange, 18)
            composer.updateRememberedValue(onPreload)
        }
        // Preload runs from 1 to 20, and its label is the bare count, so 3 shows "3".
        sliderRow(
            "Pages to preload", preload.toFloat(), 1.0f..20.0f,
            preload.toString(), null, onPreload as SettingChangeCallback,
            composer, 6, 16
        )
        // Formats with one decimal place using the default locale. 1.5 gives "1.5 sec", and 12
        // gives "12.0 sec". In locales that use a comma for decimals the separator changes to a
        // comma.
        val intervalLabel = "%.1f sec".format(settings.scrollAutoSeconds)
        val intervalChanged = composer.changed(onChange)
        var onInterval = composer.rememberedValue()
        if (intervalChanged || onInterval === empty) {
            onInterval = SettingChangeCallback(onChange, 19)
            composer.updateRememberedValue(onInterval)
        }
        // Unlike the other sliders, this one passes a Float value directly and a 0.5f argument
        // where the others pass null, along with different flag values.
        sliderRow(
            "Auto-scroll interval", settings.scrollAutoSeconds, 0.5f..60.0f,
            intervalLabel, 0.5f,
            onInterval as SettingChangeCallback, composer, 24582, 0
        )
        val invertXChanged = composer.changed(onChange)
        var onInvertX = composer.rememberedValue()
        if (invertXChanged || onInvertX === empty) {
            onInvertX = SettingChangeCallback(onChange, 20)
            composer.updateRememberedValue(onInvertX)
        }
        settingRow(
            6, 56, composer, null, "Invert horizontal tap zones", null,
            onInvertX as SettingChangeCallback, settings.invertTapX, false
        )
        val invertYChanged = composer.changed(onChange)
        var onInvertY = composer.rememberedValue()
        if (invertYChanged || onInvertY === empty) {
            onInvertY = SettingChangeCallback(onChange, 21)
            composer.updateRememberedValue(onInvertY)
        }
        settingRow(
            6, 56, composer, null, "Invert vertical tap zones", null,
            onInvertY as SettingChangeCallback, settings.invertTapY, false
        )
        val infiniteChanged = composer.changed(onChange)
        var onInfinite = composer.rememberedValue()
        if (infiniteChanged || onInfinite === empty) {
            onInfinite = SettingChangeCallback(onChange, 22)
            composer.updateRememberedValue(onInfinite)
        }
        settingRow(
            6, 56, composer, null, "Continue across chapter boundaries", null,
            onInfinite as SettingChangeCallback, settings.infiniteChapters, false
        )
        // The toggles from here down reuse the same SettingChangeCallback type with smaller
        // numbers. Each number must stay unique within the type so that callbacks do not collide.
        val transitionChanged = composer.changed(onChange)
        var onTransition = composer.rememberedValue()
        if (transitionChanged || onTransition === empty) {
            onTransition = SettingChangeCallback(onChange, 4)
            composer.updateRememberedValue(onTransition)
        }
        settingRow(
            6, 56, composer, null, "Show chapter transition", null,
            onTransition as SettingChangeCallback, settings.transitionPage, false
        )
        val duplicatesChanged = composer.changed(onChange)
        var onDuplicates = composer.rememberedValue()
        if (duplicatesChanged || onDuplicates === empty) {
            onDuplicates = SettingChangeCallback(onChange, 5)
            composer.updateRememberedValue(onDuplicates)
        }
        settingRow(
            6, 56, composer, null, "Skip duplicate chapter releases", null,
            onDuplicates as SettingChangeCallback, settings.skipDuplicates, false
        )
        val filteredChanged = composer.changed(onChange)
        var onFiltered = composer.rememberedValue()
        if (filteredChanged || onFiltered === empty) {
            onFiltered = SettingChangeCallback(onChange, 6)
            composer.updateRememberedValue(onFiltered)
        }
        settingRow(
            6, 56, composer, null, "Apply chapter-list filters in reader", null,
            onFiltered as SettingChangeCallback, settings.skipFiltered, false
        )
        val missingChanged = composer.changed(onChange)
        var onMissing = composer.rememberedValue()
        if (missingChanged || onMissing === empty) {
            onMissing = SettingChangeCallback(onChange, 8)
            composer.updateRememberedValue(onMissing)
        }
        settingRow(
            6, 56, composer, null, "Notice missing chapter numbers", null,
            onMissing as SettingChangeCallback, settings.warnMissing, false
        )
        val scanlatorChanged = composer.changed(onChange)
        var onScanlator = composer.rememberedValue()
        if (scanlatorChanged || onScanlator === empty) {
            onScanlator = SettingChangeCallback(onChange, 9)
            composer.updateRememberedValue(onScanlator)
        }
        settingRow(
            6, 56, composer, null, "Notice translator changes", null,
            onScanlator as SettingChangeCallback, settings.warnScanlator, false
        )
        val webtoonChanged = composer.changed(onChange)
        var onWebtoon = composer.rememberedValue()
        if (webtoonChanged || onWebtoon === empty) {
            onWebtoon = SettingChangeCallback(onChange, 10)
            composer.updateRememberedValue(onWebtoon)
        }
        settingRow(
            6, 56, composer, null, "Detect webtoon series", null,
            onWebtoon as SettingChangeCallback, settings.autoWebtoon, false
        )
        val awakeChanged = composer.changed(onChange)
        var onAwake = composer.rememberedValue()
        if (awakeChanged || onAwake === empty) {
            onAwake = SettingChangeCallback(onChange, 11)
            composer.updateRememberedValue(onAwake)
        }
        settingRow(
            6, 56, composer, null, "Keep screen awake", null,
            onAwake as SettingChangeCallback, settings.keepAwake, false
        )
        val smoothChanged = composer.changed(onChange)
        var onSmooth = composer.rememberedValue()
        if (smoothChanged || onSmooth === empty) {
            onSmooth = SettingChangeCallback(onChange, 12)
            composer.updateRememberedValue(onSmooth)
        }
        settingRow(
            6, 56, composer, null, "Smooth auto-scroll", null,
            onSmooth as SettingChangeCallback, settings.smoothScroll, false
        )
        val volumeChanged = composer.changed(onChange)
        var onVolume = composer.rememberedValue()
        if (volumeChanged || onVolume === empty) {
            onVolume = SettingChangeCallback(onChange, 13)
            composer.updateRememberedValue(onVolume)
        }
        // The only row in this panel with a subtitle. Rows with a subtitle pass different leading
        // flag values than the plain rows.
        settingRow(
            24582, 40, composer, null, "Volume buttons turn pages",
            "Android only. Volume down goes forward.",
            onVolume as SettingChangeCallback, settings.volumeKeys, false
        )
    }

    /**
     * Draws the background choices inside an elevated container, then the progress-bar position
     * and size, and then overlay and safe-area toggles. Its handlers mix SettingChangeHandler and
     * SettingChangeCallback instances.
     */
    private fun background(composer: Composer, changed: Int) {
        if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            composer.skipToGroupEnd()
            return
        }
        val empty = Composer.Empty
        sectionHeader("Background", null, composer, 6, 2)
        // Wraps a new kind 4 instance, which draws backgroundOptions, in rememberComposableLambda
        // with a fixed key. The composer can then treat it as the same lambda group on every pass
        // while it receives the current settings and onChange.
        elevatedContainer(
            null, 6.0f,
            ComposableLambdas.rememberComposableLambda(-1888319932, ReaderSettingsContent2(settings, onChange, 4), composer),
            composer, 432, 1
        )
        sectionHeader(
            "Progress bar",
            Padding.padding(Modifier, 0.0f, 10.0f, 0.0f, 0.0f, 13),
            composer, 54, 0
        )
        // Read before the list and slider so that both controls in this section use one snapshot.
        val progressPosition = settings.progressPosition
        val progressSize = settings.progressSize
        var positionLabels = composer.rememberedValue()
        if (positionLabels === empty) {
            positionLabels = ReaderOptionLabel(19)
            composer.updateRememberedValue(positionLabels)
        }
        val positionChanged = composer.changed(onChange)
        var onPosition = composer.rememberedValue()
        if (positionChanged || onPosition === empty) {
            onPosition = SettingChangeHandler(onChange, 26)
            composer.updateRememberedValue(onPosition)
        }
        selectableList(
            ProgressPosition.entries, progressPosition, positionLabels as ReaderOptionLabel,
            onPosition as SettingChangeHandler, null, null, composer, 384, 48
        )
        val sizeChanged = composer.changed(onChange)
        var onSize = composer.rememberedValue()
        if (sizeChanged || onSize === empty) {
            onSize = SettingChangeHandler(onChange, 27)
            composer.updateRememberedValue(onSize)
        }
        // Size runs from 2 to 20. A size of 4 shows "4px".
        sliderRow(
            "Progress bar size", progressSize.toFloat(), 2.0f..20.0f,
            "${progressSize}px", null, onSize as SettingChangeHandler,
            composer, 6, 16
        )
        val pageNumberChanged = composer.changed(onChange)
        var onPageNumber = composer.rememberedValue()
        if (pageNumberChanged || onPageNumber === empty) {
            onPageNumber = SettingChangeHandler(onChange, 28)
            composer.updateRememberedValue(onPageNumber)
        }
        settingRow(
            6, 56, composer, null, "Show page numbers", null,
            onPageNumber as SettingChangeHandler, settings.showPageNumber, false
        )
        val controlsChanged = composer.changed(onChange)
        var onControls = composer.rememberedValue()
        if (controlsChanged || onControls === empty) {
            onControls = SettingChangeHandler(onChange, 29)
            composer.updateRememberedValue(onControls)
        }
        settingRow(
            6, 56, composer, null, "Keep controls visible", null,
            onControls as SettingChangeHandler, settings.staticControls, false
        )
        val autoBackgroundChanged = composer.changed(onChange)
        var onAutoBackground = composer.rememberedValue()
        if (autoBackgroundChanged || onAutoBackground === empty) {
            // From this toggle on, the handlers switch to SettingChangeCallback, numbered from 0,
            // until the left and right inset rows switch back to SettingChangeHandler.
            onAutoBackground = SettingChangeCallback(onChange, 0)
            composer.updateRememberedValue(onAutoBackground)
        }
        settingRow(
            6, 56, composer, null, "Use automatic background in continuous modes", null,
            onAutoBackground as SettingChangeCallback, settings.autoBackgroundContinuous, false
        )
        val fullscreenChanged = composer.changed(onChange)
        var onFullscreen = composer.rememberedValue()
        if (fullscreenChanged || onFullscreen === empty) {
            onFullscreen = SettingChangeCallback(onChange, 1)
            composer.updateRememberedValue(onFullscreen)
        }
        // Subtitle row. Like the volume-key row, it passes the flag values used for rows that have
        // a second line.
        settingRow(
            24582, 40, composer, null, "Full screen",
            "Android only. Hides the status and navigation bars while reading.",
            onFullscreen as SettingChangeCallback, settings.fullscreen, false
        )
        val safeTopChanged = composer.changed(onChange)
        var onSafeTop = composer.rememberedValue()
        if (safeTopChanged || onSafeTop === empty) {
            onSafeTop = SettingChangeCallback(onChange, 2)
            composer.updateRememberedValue(onSafeTop)
        }
        settingRow(
            6, 56, composer, null, "Top safe-area inset", null,
            onSafeTop as SettingChangeCallback, settings.safeTop, false
        )
        val safeBottomChanged = composer.changed(onChange)
        var onSafeBottom = composer.rememberedValue()
        if (safeBottomChanged || onSafeBottom === empty) {
            onSafeBottom = SettingChangeCallback(onChange, 3)
            composer.updateRememberedValue(onSafeBottom)
        }
        settingRow(
            6, 56, composer, null, "Bottom safe-area inset", null,
            onSafeBottom as SettingChangeCallback, settings.safeBottom, false
        )
        val safeLeftChanged = composer.changed(onChange)
        var onSafeLeft = composer.rememberedValue()
        if (safeLeftChanged || onSafeLeft === empty) {
            // Left and right insets continue the SettingChangeHandler numbering after 23 from
            // readingMode. Reusing one of those numbers would give two controls matching handlers.
            onSafeLeft = SettingChangeHandler(onChange, 24)
            composer.updateRememberedValue(onSafeLeft)
        }
        settingRow(
            6, 56, composer, null, "Left safe-area inset", null,
            onSafeLeft as SettingChangeHandler, settings.safeLeft, false
        )
        val safeRightChanged = composer.changed(onChange)
        var onSafeRight = composer.rememberedValue()
        if (safeRightChanged || onSafeRight === empty) {
            onSafeRight = SettingChangeHandler(onChange, 25)
            composer.updateRememberedValue(onSafeRight)
        }
        settingRow(
            6, 56, composer, null, "Right safe-area inset", null,
            onSafeRight as SettingChangeHandler, settings.safeRight, false
        )
    }

    /**
     * Fourth panel: one row per entry in MangaReaderPrefs.keyLabels, each with a field that captures
     * the next key press for that action.
     */
    private fun renderKeyBindings(composer: Composer, changed: Int) {
        // The panel is drawn only when the skip test fails. Otherwise the else branch at the end
        // keeps the previous output.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val modifier = Modifier
            // Caption above the rows, with an 8 bottom padding.
            ActionButton.Text(
                "For a keyboard connected to this device. Tap a shortcut, then press the key to use. Shared with the web reader.",
                Padding.padding(modifier, 0.0f, 0.0f, 0.0f, 8.0f, 7), AppColors.hintText, 0L, 0L, null, 0L, 0, false, 0, 0,
                TypographyTokens.caption, composer, 54, 0, 131064
            )
            val empty = Composer.Empty
            // One remembered state shared by all rows. It holds the key of the action being
            // captured, or null when no row is waiting for a key press.
            var cachedListening = composer.rememberedValue()
            if (cachedListening === empty) {
                cachedListening = mutableStateOf(null)
                composer.updateRememberedValue(cachedListening)
            }
            // Holds the action whose key is currently being captured
            val listening = cachedListening as MutableState<Any?>
            // Iterates keyLabels. The map key identifies the action and is compared against
            // listening, and the value is the text shown at the start of the row.
            for ((key, value) in MangaReaderPrefs.keyLabels) {
                // Row modifier: fills the full width with vertical padding of 4.
                val rowModifier = Padding.paddingSymmetric(SizeModifiers.fillMaxWidth(modifier, 1.0f), 0.0f, 4.0f, 1)
                val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                // The key hash, composition locals and materialized modifier are gathered before
                // the node starts, then written into it by the setters below.
                val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = UiNodes.materialize(composer, rowModifier)
                // Reuses the existing layout node on recomposition and creates one only while
                // inserting. The row node stays open so that the label and key field emitted below
                // become its children.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(UiNodes.Constructor)
                } else {
                    composer.useNode()
                }
                // The setters write the measure policy, locals, key hash and modifier into the
                // current node. The row runs updater before the modifier, but the box below does
                // not.
                ComposerSetters.set(composer, rowPolicy, UiNodes.SetMeasurePolicy)
                ComposerSetters.set(composer, rowLocals, UiNodes.SetResolvedCompositionLocals)
                ComposerSetters.set(composer, rowKeyHash, UiNodes.SetCompositeKeyHash)
                ComposerSetters.updater(composer)
                ComposerSetters.set(composer, rowMaterialized, UiNodes.SetModifier)
                // Weight 1 lets the action label take all the width left over, which pushes the
                // 120-wide key field to the end of the row.
                ActionButton.Text(
                    value, LayoutWeight.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true), ColorPalette.primaryText, 0L, 0L, null, 0L, 0,
                    false, 0, 0, TypographyTokens.body, composer, 0, 0, 131064
                )
                // Each row keeps its own FocusRequester in a slot, so the key field can be focused
                // when capture starts.
                var cachedFocus = composer.rememberedValue()
                if (cachedFocus === empty) {
                    cachedFocus = FocusRequester()
                    composer.updateRememberedValue(cachedFocus)
                }
                val focusRequester = cachedFocus as FocusRequester
                // True for at most one row per pass, because listening holds a single key.
                val isListening = listening.value == key
                val fieldSize = SizeModifiers.height(SizeModifiers.width(modifier, 120.0f), 40.0f)
                val fieldShape = ColorSet.controlShape
                // A 120 by 40 field, clipped to the control shape. While it listens, it uses an
                // accent-based fill and an accent border. Otherwise it uses the surface fill and
                // the normal border color. It is made focusable so that it can receive key events.
                val keyField = FocusModifiers.focusable(
                    (
                        BorderModifier.border(
                            BackgroundModifiers.background(
                                BackgroundModifiers.clip(fieldSize, fieldShape),
                                if (isListening) tf0.b(ColorPalette.accent, 0.18f) else ColorPalette.surface,
                                RectangleShape
                            ),
                            1.0f,
                            if (isListening) ColorPalette.accent else ColorPalette.borderColor,
                            fieldShape
                        )
                    ).focusRequester(focusRequester),
                    true, null
                )
                // The key handler is rebuilt when the row's listening status, onChange or key
                // changes. It therefore always holds the current capture state for this row.
                val handlerChanged = composer.changed(isListening) or composer.changed(onChange) or composer.changed(key)
                var keyHandler = composer.rememberedValue()
                if (handlerChanged || keyHandler === empty) {
                    keyHandler = KeyShortcutHandler(isListening, onChange, key, listening)
                    composer.updateRememberedValue(keyHandler)
                }
                // Attaches the remembered key handler to the focusable field.
                val withKeys = hq0.F(keyField, keyHandler as KeyShortcutHandler)
                val clickChanged = composer.changed(isListening) or composer.changed(key)
                var startListening = composer.rememberedValue()
                if (clickChanged || startListening === empty) {
                    // Built from the same row state and the focus requester, and rebuilt when
                    // isListening or key changes. Clicking the field runs it.
                    startListening = KeyCaptureStarter(isListening, key, focusRequester, listening)
                    composer.updateRememberedValue(startListening)
                }
                // The click handler wraps the field modifier after the key handler. The box then
                // centers its content through boxMeasurePolicy.
                val keyBox = ClickableModifiers.clickable(withKeys, false, null, null, startListening as KeyCaptureStarter, 15)
                val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignment.Center, false)
                val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                val boxLocals = composer.currentCompositionLocalMap
                val boxMaterialized = UiNodes.materialize(composer, keyBox)
                // Opens the box node as a child of the row. The key label emitted next becomes the
                // box's child.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(UiNodes.Constructor)
                } else {
                    composer.useNode()
                }
                ComposerSetters.set(composer, boxPolicy, UiNodes.SetMeasurePolicy)
                ComposerSetters.set(composer, boxLocals, UiNodes.SetResolvedCompositionLocals)
                ComposerSetters.set(composer, boxKeyHash, UiNodes.SetCompositeKeyHash)
                ComposerSetters.set(composer, boxMaterialized, UiNodes.SetModifier)
                // While listening, the field shows a prompt in place of the bound key.
                val keyLabel = if (isListening) {
                    "Press a key\u2026"
                } else {
                    KeyNames.names
                    // A missing binding becomes an empty string and shows "None". "ArrowLeft"
                    // shows a left arrow, " " shows "Space", "a" shows "A" (upper-cased with
                    // Locale.ROOT so the result does not depend on the device locale), and longer
                    // names such as "Enter" stay as they are.
                    val bound = settings.boundKey(key) ?: ""
                    // Arrow keys show as symbols, space and unbound keys by name
                    when (bound) {
                        "ArrowLeft" -> "\u2190"
                        "ArrowDown" -> "\u2193"
                        "ArrowUp" -> "\u2191"
                        "ArrowRight" -> "\u2192"
                        " " -> "Space"
                        "" -> "None"
                        else -> if (bound.length == 1) bound.uppercase(Locale.ROOT) else bound
                    }
                }
                // While listening, the text uses the accent text color, which matches the field's
                // highlight.
                ActionButton.Text(
                    keyLabel, null, if (isListening) AppColors.accentText else ColorPalette.primaryText, 0L, 0L, null, 0L,
                    0, false, 0, 0, TypographyTokens.body, composer, 0, 0, 131066
                )
                // The first endNode closes the box and the second closes the row. Changing this
                // order or count would place later rows inside the wrong parent.
                composer.endNode()
                composer.endNode()
            }
        } else {
            // Taken when the skip test passes, so the previous output is kept.
            composer.skipToGroupEnd()
        }
    }

    /**
     * Draws one selectable entry per ReaderBackground entry. Each entry shows a color swatch and a
     * label and is marked selected when it equals settings.background. Clicking an entry reports
     * the choice through onChange.
     */
    private fun backgroundOptions(composer: Composer, changed: Int) {
        // Shared position used for both colors of the ordinal 4 swatch.
        val stop = 0.5f
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val empty = Composer.Empty
            for (option in ReaderBackground.entries) {
                // Selection is an equality check against the current setting, so at most one entry
                // is marked per pass.
                val isSelected = option == settings.background
                val chipShape = ColorSet.controlShape
                val modifier = Modifier
                val chipBackground = BackgroundModifiers.background(
                    BackgroundModifiers.clip(modifier, chipShape),
                    if (isSelected) AppColors.selectedSurface else ColorPalette.background,
                    RectangleShape
                )
                // Selected entries get an accent-derived border color and the selected surface
                // fill. Other entries use the border color and the background fill.
                val chipBorder = if (isSelected) tf0.b(ColorPalette.accent, 0.5f) else ColorPalette.borderColor
                val chip = BorderModifier.border(chipBackground, 1.0f, chipBorder, chipShape)
                // The select callback is rebuilt when onChange or this entry's ordinal changes.
                // Keying on the ordinal keeps each loop position tied to the right option.
                val selectChanged = composer.changed(onChange) or composer.changed(option.ordinal)
                var onSelect = composer.rememberedValue()
                if (selectChanged || onSelect === empty) {
                    onSelect = SelectionCallback(onChange, option, 3)
                    composer.updateRememberedValue(onSelect)
                }
                // The click handler sits on the bordered entry, and the padding of 12 and 9 goes
                // inside it, so the padded area is clickable too.
                val rowModifier = Padding.paddingSymmetric(ClickableModifiers.clickable(chip, false, null, null, onSelect as SelectionCallback, 15), 12.0f, 9.0f)
                val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                val rowLocals = composer.currentCompositionLocalMap
                val rowMaterialized = UiNodes.materialize(composer, rowModifier)
                // Opens the entry's row node. The swatch, spacer and label become its children,
                // and the endNode at the bottom of the loop closes it.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(UiNodes.Constructor)
                } else {
                    composer.useNode()
                }
                ComposerSetters.set(composer, rowPolicy, UiNodes.SetMeasurePolicy)
                ComposerSetters.set(composer, rowLocals, UiNodes.SetResolvedCompositionLocals)
                ComposerSetters.set(composer, rowKeyHash, UiNodes.SetCompositeKeyHash)
                ComposerSetters.updater(composer)
                ComposerSetters.set(composer, rowMaterialized, UiNodes.SetModifier)
                // The swatch is chosen by ordinal, not by entry. Ordinals 0 to 3 pass the same
                // color twice with no stops, so each of these swatches is a single color.
                val swatch = when (option.ordinal) {
                    0 -> mp2(
                        listOf(tf0(AppColors.canvas), tf0(AppColors.canvas)),
                        null, 0L, 9187343241974906880L
                    )
                    1 -> mp2(
                        listOf(tf0(tf0.b), tf0(tf0.b)),
                        null, 0L, 9187343241974906880L
                    )
                    2 -> mp2(
                        listOf(tf0(k51.j(4285230955L)), tf0(k51.j(4285230955L))),
                        null, 0L, 9187343241974906880L
                    )
                    3 -> mp2(
                        listOf(tf0(k51.j(4294243052L)), tf0(k51.j(4294243052L))),
                        null, 0L, 9187343241974906880L
                    )
                    // Pairs two different colors with the same stop of 0.5, then splits the pairs
                    // into a colors list and a stops list of equal length, in the same order.
                    4 -> {
                        val pairs = arrayOf(stop to tf0(k51.j(4294243052L)), stop to tf0(tf0.b))
                        val colors = ArrayList<tf0>(2)
                        for (pair in pairs) {
                            colors.add(pair.second)
                        }
                        val stops = ArrayList<Float>(2)
                        for (pair in pairs) {
                            stops.add(pair.first)
                        }
                        mp2(colors, stops, 0L, 9187343241974906880L)
                    }
                    else -> {
                        // Any entry past ordinal 4 reaches this branch and throws, so each new
                        // ReaderBackground entry needs its own swatch branch above.
                        throw NoWhenBranchMatchedException()
                        return
                    }
                }
                // The swatch is a 14-size circle, filled with the chosen swatch and outlined with
                // the outline color at 0.3.
                val swatchSize = SizeModifiers.size(modifier, 14.0f)
                val swatchShape = CircleShape
                Boxes.emptyBox(
                    BorderModifier.border(BackgroundModifiers.clip(swatchSize, swatchShape).background(swatch), 1.0f, tf0.b(ColorPalette.outline, 0.3f), swatchShape),
                    composer, 0
                )
                // A 7-wide spacer separates the swatch from the label.
                UiHelpersKt.Spacer(composer, SizeModifiers.width(modifier, 7.0f))
                // Copies the body style, changing only the weight: SemiBold when selected and
                // Medium otherwise.
                val labelStyle = PackedTextStyle.copy(
                    TypographyTokens.body, 0L, 0L, if (isSelected) FontWeight.SemiBold else FontWeight.Medium, null, 0L, 0L, null, 16777211
                )
                // The selected label uses the primary text color and the others use the secondary
                // text color, which matches the bolder weight above.
                ActionButton.Text(
                    option.label, null, if (isSelected) ColorPalette.primaryText else ColorPalette.secondaryText, 0L, 0L,
                    null, 0L, 0, false, 0, 0, labelStyle, composer, 0, 0, 131066
                )
                // Closes this entry's row node before the next loop iteration opens a new one.
                composer.endNode()
            }
        } else {
            // Taken when the skip test passes, so the previous entries are kept.
            composer.skipToGroupEnd()
        }
    }

}
