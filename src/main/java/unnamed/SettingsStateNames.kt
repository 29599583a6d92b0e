package unnamed

/** The settings snapshot and a per-series manga profile under the names the settings lambdas read. */
typealias LibraryUiState = AppSettings
typealias FormatProfile = MangaReaderPrefs

val AppSettings.formatProfiles: Map<String, MangaReaderPrefs> get() = mangaSeries

val MangaReaderPrefs.format: ReadingMode get() = mode

/** copy with a default mask: a cleared bit b takes argument b (1-based after [s]); onboarded (bit 0) is kept. */
@Suppress("UNCHECKED_CAST")
fun AppSettings.Companion.copyWith(
    s: AppSettings, a1: Any?, a2: Any?, a3: Any?, a4: Any?, a5: Any?, a6: Any?, a7: Any?, a8: Any?, a9: Any?,
    a10: Any?, a11: Any?, a12: Any?, a13: Any?, a14: Any?, a15: Any?, a16: Any?, a17: Any?, mask: Int,
): AppSettings {
    val args = arrayOf(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11, a12, a13, a14, a15, a16, a17)
    fun <T> pick(bit: Int, current: T): T = if (mask and (1 shl bit) == 0 && bit <= args.size) args[bit - 1] as T else current
    return s.copy(
        startScreen = pick(1, s.startScreen), ebook = pick(2, s.ebook), manga = pick(3, s.manga),
        mangaSeries = pick(4, s.mangaSeries), comicDirections = pick(5, s.comicDirections),
        mangaModeDefaults = pick(6, s.mangaModeDefaults), account = pick(7, s.account),
        autoUpdateApp = pick(8, s.autoUpdateApp), reduceMotion = pick(9, s.reduceMotion),
        lastUpdateCheck = pick(10, s.lastUpdateCheck), lastReleaseCheck = pick(11, s.lastReleaseCheck),
        mangaSettingsUpdatedAt = pick(12, s.mangaSettingsUpdatedAt), chapterFilters = pick(13, s.chapterFilters),
        autoBackup = pick(14, s.autoBackup), backupFolder = pick(15, s.backupFolder),
        backupIncludeFiles = pick(16, s.backupIncludeFiles), lastBackupAt = pick(17, s.lastBackupAt),
    )
}

/** The lazy list's item scope under the name the list lambdas cast to. */
typealias LazyItemsBuilder = androidx.compose.foundation.lazy.LazyListScope
