package unnamed

/** The manga reader's names for its settings fields. */
val MangaReaderPrefs.padTop: Boolean get() = safeTop
val MangaReaderPrefs.padBottom: Boolean get() = safeBottom
val MangaReaderPrefs.padStart: Boolean get() = safeLeft
val MangaReaderPrefs.padEnd: Boolean get() = safeRight
val MangaReaderPrefs.coverAlone: Boolean get() = offsetSpread
val MangaReaderPrefs.chapterSeparators: Boolean get() = transitionPage
val MangaReaderPrefs.warnGaps: Boolean get() = warnMissing
val MangaReaderPrefs.warnTranslator: Boolean get() = warnScanlator
val MangaReaderPrefs.overlayColor: String get() = tint
val MangaReaderPrefs.overlayAlpha: Int get() = tintOpacity
val MangaReaderPrefs.scrollPercent: Int get() = scrollAmount
val MangaReaderPrefs.zoom: Boolean get() = pinch
val MangaReaderPrefs.gestureKey: TapLayout get() = tapLayout

/** The chapter index a notice's "Open chapter" link switches to. */
internal val PageNotice.target: Int? get() = pendingChapter

/** A genre tag names [word] (case ignored), under the shrunk name the reader calls. */
fun String.p(word: String): Boolean = contains(word, ignoreCase = true)

typealias BlendOption = BlendMode

/** The reader's black backdrop (packed Color.Black). */
val ColorValue.Companion.DEFAULT: Long get() = androidx.compose.ui.graphics.Color.Black.value.toLong()
