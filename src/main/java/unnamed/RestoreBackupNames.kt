package unnamed

// The names RestoreBackupLambda uses for the backup, library and stats models.

/** Restore errors are shown the way readBackup shows them; the caller then returns null. */
fun RestoreBackupLambda.fail(message: String) = CoroutineFinisher.reportError(message)

/** Books that got a file planted by the merge (kept in BackupPlan.removedIds). */
val BackupPlan.bookIdsWithFiles: Set<String> get() = removedIds

val BackupPlan.booksAdded: Int get() = added

val BackupPlan.booksMerged: Int get() = updated

/** A book's file (or folder) name under the books directory. */
val Book.folder: String get() = fileName

fun Book.copy(folder: String): Book = copy(fileName = folder)

/** The book's audio, whose path is relative to the books directory. */
val Book.localCopy: AudioState? get() = audio

fun Book.copy(localCopy: AudioState?): Book = copy(audio = localCopy)

val LibraryRepository.library: BookmarkSink<BookLibraryState> get() = store

fun LibraryRepository.onBooksChanged() {
    changeListener?.invoke()
}

/** The reading sessions the stats store mirrors. */
val BackupContents.mirror: StatsState get() = stats

val StatsState.entries: List<ReadingSessionRecord> get() = sessions

fun TypedAttributes.setEntries(entries: List<ReadingSessionRecord>) = sourceByFq.update { copy(sessions = entries) }

/** The manga library a backup carries. */
val BackupContents.series: MangaState get() = manga

val MangaDownloadManager.series get() = mangaState

val MangaDownloadManager.seriesStore: BookmarkSink<MangaState> get() = mangaStore

fun BackupManager.Companion.mergeSeries(base: MangaState, other: MangaState, keepSyncState: Boolean) =
    BackupManager.mergeBackups(base, other, keepSyncState)

/** The backup's series whose returned or dismissed migration was not yet reported to the server. */
class PendingSeries(@JvmField val ids: List<String>)

val MangaState.pending: PendingSeries
    get() = PendingSeries(series.filterValues { (it.migrationReturned || it.migrationDismissed) && !it.migrationSynced }.keys.toList())

/** Marks the series' migration as not yet reported ([dirty]) so the next sync reports it. */
fun MangaDownloadManager.setDirty(id: String, dirty: Boolean) =
    mangaStore.update { s -> s.series[id]?.let { s.upsertSeries(id, it.copy(migrationSynced = !dirty)) } ?: s }

/** The stats store (a backup's stats are its reading sessions). */
val TypedAttributes.stats: StateEditor<StatsState> get() = sourceByFq

fun <T> StateEditor<T>.edit(block: T.() -> T) = update(block)
