package unnamed

/** The manga reader's settings, which the reader screens name ReaderSettings. */
typealias ReaderSettings = MangaReaderPrefs
