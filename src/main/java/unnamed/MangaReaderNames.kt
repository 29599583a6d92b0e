package unnamed

// The names the manga reader screen uses for the app settings and the reader preferences.

typealias PlayerPreferences = AppSettings

/** Reading directions stored per source, by their serial names ("rtl", "ltr"). */
val AppSettings.directions: Map<String, ReadDirection>
    get() = comicDirections.mapNotNull { (source, name) ->
        ReadDirection.entries.firstOrNull { it.name.equals(name, ignoreCase = true) }?.let { source to it }
    }.toMap()

/** Scrolled modes; single and double pages are the paged ones. */
fun ReadingMode.isContinuous(): Boolean = this != ReadingMode.SINGLE && this != ReadingMode.DOUBLE

/** The bars stay shown: "Keep controls visible" (the reader's full-screen setting hides the system bars, not these). */
val MangaReaderPrefs.immersive: Boolean get() = staticControls

val MangaReaderPrefs.keepScreenOn: Boolean get() = keepAwake

val MangaReaderPrefs.preloadCount: Int get() = preload

val MangaReaderPrefs.keyBindings: Map<String, String> get() = keys

val MangaReaderPrefs.filterRead: Boolean get() = skipFiltered

val MangaReaderPrefs.filterDuplicates: Boolean get() = skipDuplicates
