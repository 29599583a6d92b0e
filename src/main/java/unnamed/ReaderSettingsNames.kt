package unnamed

/** The settings as the reader's settings sheet reads them: the account default and the per-series overrides. */
typealias ReaderSettingsState = AppSettings

val AppSettings.accountSettings: MangaReaderPrefs get() = manga

val AppSettings.seriesOverrides: Map<String, MangaReaderPrefs> get() = mangaSeries
