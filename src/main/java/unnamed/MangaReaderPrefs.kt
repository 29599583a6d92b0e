package unnamed

import kotlinx.serialization.Serializable

/**
 * Defaults here are what a missing field decodes to; decoded values are not range-checked, so
 * callers must run coerceValid before use. Example: stored width 150 becomes 100, preload 0
 * becomes 1.
 */
@Serializable
data class MangaReaderPrefs(
    val mode: ReadingMode = ReadingMode.SINGLE,
    val direction: ReadDirection = ReadDirection.RTL,
    // How the page is fitted to the screen.
    val fit: FitMode = FitMode.SCREEN,
    val stretch: Boolean = false,
    val offsetSpread: Boolean = true,
    // Page width %.
    val width: Int = 100,
    val gap: Int = 5,
    val tapLayout: TapLayout = TapLayout.CENTER,
    val invertTapX: Boolean = false,
    val invertTapY: Boolean = false,
    val pinch: Boolean = true,
    val pageTurnAnimation: PageTurnAnimation = PageTurnAnimation.SIMPLE,
    // Colour
    val brightness: Int = 100,
    val contrast: Int = 100,
    val saturation: Int = 100,
    val hue: Int = 0,
    val grayscale: Boolean = false,
    val sepia: Boolean = false,
    val invert: Boolean = false,
    val tint: String = "#000000",
    val tintOpacity: Int = 0,
    val blend: BlendMode = BlendMode.NORMAL,
    val background: BackgroundMode = BackgroundMode.THEME,
    val autoBackgroundContinuous: Boolean = false,
    // Continuous / scrolling
    val autoScrollSeconds: Float = 5f,
    val smoothScroll: Boolean = true,
    val scrollAmount: Int = 95, // scroll step per tap, ∈[5,100]
    // Behaviour
    val preload: Int = 4,
    val infiniteChapters: Boolean = true,
    val transitionPage: Boolean = true,
    val skipDuplicates: Boolean = true,
    val skipFiltered: Boolean = false,
    val warnMissing: Boolean = true,
    val warnScanlator: Boolean = true,
    val autoWebtoon: Boolean = true,
    val keepAwake: Boolean = true,
    val staticControls: Boolean = false,
    val showPageNumber: Boolean = true,
    val progressPosition: ProgressPosition = ProgressPosition.BOTTOM,
    val progressSize: Int = 4,
    val safeTop: Boolean = true,
    val safeBottom: Boolean = true,
    val safeLeft: Boolean = true,
    val safeRight: Boolean = true,
    // Downloads
    val autoDownloadNew: Boolean = false,
    val downloadAhead: Int = 0,
    val deleteAfterRead: Boolean = false,
    val exit: ChapterReturn = ChapterReturn.SERIES,
    @JvmField
    val keys: Map<String, String> = defaultKeys,
    /**
     * When true, the hardware volume buttons turn pages. Off by default.
     */
    @JvmField
    val volumeKeys: Boolean = false,
    /**
     * When true, the reader occupies the full screen for an immersive view.
     */
    val fullscreen: Boolean = true,
) {
    /**
     * Clamp every numeric field into its valid range and sanitise [tint] to a
     * proper `#rrggbb` hex.
     */
    fun coerceValid(): MangaReaderPrefs = copy(
        width = width.coerceIn(20, 100),
        gap = gap.coerceIn(0, 20),
        preload = preload.coerceIn(1, 20),
        autoScrollSeconds = autoScrollSeconds.coerceIn(0.5f, 60f),
        scrollAmount = scrollAmount.coerceIn(5, 100),
        downloadAhead = downloadAhead.coerceIn(0, 10),
        brightness = brightness.coerceIn(5, 200),
        contrast = contrast.coerceIn(5, 200),
        saturation = saturation.coerceIn(0, 200),
        hue = hue.coerceIn(0, 360),
        tintOpacity = tintOpacity.coerceIn(0, 100),
        progressSize = progressSize.coerceIn(2, 20),
        // A tint string that isn't a strict #rrggbb falls back to the default black.
        tint = if (tint.matches(Regex("^#[0-9a-fA-F]{6}$"))) tint else "#000000",
        // Canonicalise stored key names through the alias table; a single
        // uppercase letter is stored as its lowercase form.
        keys = keys.mapValues { (_, k) ->
            KeyLabels.keyNameAliases[k]
                ?: if (k.length == 1 && k[0] in 'A'..'Z') k.lowercase() else k
        },
    )

    /** Keyboard key bound to an action, falling back to the default binding. */
    fun resolveKey(action: String): String? = keys[action] ?: defaultKeys[action]

    // Lookups fall back to defaultKeys per action, so an action absent from keys still resolves,
    // and a stored map never needs every action. A lookup returns null only for an action found in
    // neither map. keyLabels lists the same actions in display order, and its iteration order is
    // kept because it is a linkedMapOf; adding an action means adding it to both maps.
    companion object {
        // Default key bindings, by action.
        val defaultKeys = mapOf(
            "next" to "ArrowRight",
            "previous" to "ArrowLeft",
            "nextChapter" to "n",
            "previousChapter" to "p",
            "menu" to "m",
            "settings" to "s",
            "chapters" to "c",
            "autoScroll" to "a",
            "fit" to "f",
            "exit" to "Escape",
        )

        /** Display labels for the key bindings, in order. */
        val keyLabels = linkedMapOf(
            "next" to "Next page",
            "previous" to "Previous page",
            "nextChapter" to "Next chapter",
            "previousChapter" to "Previous chapter",
            "menu" to "Show controls",
            "settings" to "Reader settings",
            "chapters" to "Chapter list",
            "autoScroll" to "Auto-scroll",
            "fit" to "Change fit",
            "exit" to "Close reader",
        )
    }
}
