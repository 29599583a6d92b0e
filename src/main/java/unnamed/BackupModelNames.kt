package unnamed

import kotlinx.serialization.json.Json

// The names BackupManager's merge uses for the manga and library models' fields.

/** The app's JSON format (backup.json is read with it). */
val appJson: Json get() = AppJson.json

/** A backed-up chapter as the merge reads it. */
typealias BoardReading = ChapterEntry

/** A series in the manga library. */
val Series.favorite: Boolean get() = inLibrary

val Series.labels: List<String> get() = categories

/** When the series' library entry last changed. */
val Series.updatedAt: Long get() = libraryUpdatedAt

fun Series.copy(favorite: Boolean, serverId: Long?, labels: List<String>, chapters: List<ChapterEntry>, updatedAt: Long?): Series =
    copy(inLibrary = favorite, serverId = serverId, categories = labels, chapters = chapters, libraryUpdatedAt = updatedAt ?: libraryUpdatedAt)

/** A bookmarked chapter is kept (locked) by a merge from either side. */
val ChapterEntry.lock: Boolean get() = bookmark

fun ChapterEntry.copy(read: Boolean, lock: Boolean, lastPage: Int, updatedAt: Long): ChapterEntry =
    copy(read = read, bookmark = lock, lastPage = lastPage, updatedAt = updatedAt)

/** The reading history: one entry per series, the latest read first. */
val MangaState.entries: List<ChapterRead> get() = history

val ChapterRead.priority: Long get() = readAt

/** Series removed from the library, kept so a merge doesn't bring them back. */
val MangaState.removedIds: List<Pair<Long, Long>> get() = removedSeries

fun MangaState.copy(series: Map<String, Series>, removedIds: List<Pair<Long, Long>>, entries: List<ChapterRead>, prefs: MangaPrefs): MangaState =
    copy(series = series, removedSeries = removedIds, history = entries, prefs = prefs)

val LibraryRepository.storeFlow get() = store.state

val Book.bookId: String get() = id

/** The audio file's path inside the book's folder. */
val AudioState.path: String? get() = localPath

val AudioState.durationMs: Long? get() = info?.durationMs

/** Newer listening progress ranks higher. */
val AudioState.rank: Long get() = updatedAt

fun AudioState.copy(durationMs: Long? = this.durationMs, path: String?): AudioState =
    copy(info = info?.let { i -> durationMs?.let { i.copy(durationMs = it) } ?: i }, localPath = path)

/** Where the annotation sits in its book. */
val Annotation.position: String get() = locator

/** What a restore merges in: the merged library, incoming to surviving book ids, and the files and covers to copy in. */
class BackupPlan {
    var idMap: Map<String, String> = emptyMap()
    var state: BookLibraryState? = null
    var fileNames: Map<String, String> = emptyMap()
    var coverNames: Map<String, String> = emptyMap()
    var removedIds: Set<String> = emptySet()
    var added: Int = 0
    var updated: Int = 0

    val library: BookLibraryState? get() = state
}

/** The Java-style call of [Book.hasFileName]. */
fun Book.hasFileName(): Boolean = hasFileName
