package unnamed

// The names the backup writer (and the backup screen) use for the library, stats and backup models.
typealias LibraryState = BookLibraryState
typealias BackupData = BackupContents
typealias PreferenceStore = JsonFileStore
typealias ExtraPreferences = StatsState

val LibraryRepository.libraryState get() = storeFlow

/** The stats store that a backup reads its reading stats from. */
val TypedAttributes.store: Any? get() = context

/** The audio record of a book whose file lives in its own entry of the books folder. */
val Book.importInfo: AudioState? get() = audio

val AudioState.directoryName: String? get() = localPath

fun BackupData(
    createdAt: Long,
    books: BookLibraryState,
    manga: MangaState,
    settings: AppSettings,
    includesFiles: Boolean,
    server: String?,
    stats: StatsState,
): BackupContents = BackupContents(createdAt = createdAt, books = books, manga = manga, settings = settings,
    includesFiles = includesFiles, server = server, stats = stats)
