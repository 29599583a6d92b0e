package unnamed

/** The manga reader's settings, which the reader screens name ReaderSettings. */
typealias ReaderSettings = MangaReaderPrefs

/** The reader's keep-awake switch under the name the window code reads. */
val MangaReaderPrefs.keepScreenOn: Boolean get() = keepAwake
