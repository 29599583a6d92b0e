package unnamed

import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull

// The state changes BookSyncService applies to the library and settings stores.

/** An EventSink's value changed by reducers written as receiver lambdas (`update { copy(...) }`). */
class StateEditor<T>(private val sink: EventSink) {
    @Suppress("UNCHECKED_CAST")
    val state: StateFlow<T> get() = sink.fourthIds as MutableStateFlow<T>

    val value: T get() = state.value

    @Suppress("UNCHECKED_CAST")
    fun update(block: T.() -> T) = sink.updateState { (it as T).block() }
}

private fun JsonObject.text(key: String): String? = (get(key) as? JsonPrimitive)?.contentOrNull

private fun JsonObject.number(key: String): Long? = (get(key) as? JsonPrimitive)?.longOrNull

/**
 * Local shelves whose name matches a server shelf take its ID; server shelves with no local
 * namesake are added.
 */
fun BookLibraryState.withServerShelves(server: List<JsonObject>, byName: Map<String, JsonObject>): BookLibraryState {
    val merged = shelves.map { s -> byName[s.name.lowercase(Locale.ROOT)]?.number("id")?.let { s.copyWithServerId(it) } ?: s }
    val localNames = merged.mapTo(HashSet()) { it.name.lowercase(Locale.ROOT) }
    val added = server.filter { it.text("name")!!.lowercase(Locale.ROOT) !in localNames }.map {
        val id = it.number("id")
        Shelf("server-$id", it.text("name")!!, if (it.text("icon") == "heart") "heart" else "bookmark", id)
    }
    return copy(shelves = merged + added)
}

/** The server's libraries (`{id, name}` objects), keyed by ID. */
fun BookLibraryState.copy(libraries: List<JsonObject>): BookLibraryState =
    copy(libraries = libraries.mapNotNull { o -> o.number("id")?.let { it.toString() to LibraryData(o.text("name") ?: "") } }.toMap())

/** A magic shelf pushed to the server: it takes the server's ID and counts as synced at [at]. */
fun BookLibraryState.markDangling(shelf: MagicShelf, serverId: Long, at: Long): BookLibraryState =
    copy(magicShelves = magicShelves.map { if (it.id == shelf.id) it.copy(serverId = serverId, syncedAt = at) else it })

/** Shelf links removed locally and not yet unassigned on the server, as "<bookId>|<shelfId>". */
val BookLibraryState.shelfLinks: List<String> get() = removedShelfLinks.map { "${it.bookId}|${it.shelfId}" }

/** Drops the server-only entry of server book [serverId] (a local file is about to be linked to it). */
fun BookLibraryState.forgetServerBook(serverId: Long): BookLibraryState =
    copy(books = books.filterNot { it.serverId == serverId })

fun BookLibraryState.addBook(book: Book): BookLibraryState = copy(books = books + book)

/** A server book with no server cover: nothing is left to fetch for it. */
fun Book.markCoverProcessed(): Book = copy(serverCover = "")

/** The server's synced manga reader settings taken into the local settings. */
fun AppSettings.copy(prefs: MangaReaderPrefs): AppSettings = copy(manga = prefs)

// The manga library as the sync reads it: a migrated series points back at its source
// (migratedFrom); a returned migration hides it, a dismissed one archives it.

/** A series replaced by another (a migration's source stub) is left out of the sync. */
val Series.excluded: String? get() = migratedTo

val Series.localSlug: String? get() = migratedFrom

val Series.hidden: Boolean get() = migrationReturned

val Series.archived: Boolean get() = migrationDismissed

val MangaState.byKey: Map<String, Series> get() = series

val MangaState.categoryEdits: List<CategoryOp> get() = categoryOps

/** Server IDs of the sources of returned migrations not yet reported. */
val MangaState.pendingReturns: List<Long>
    get() = series.values.filter { it.migrationReturned && !it.migrationSynced }.mapNotNull { s -> s.migratedFrom?.let { series[it]?.serverId } }

/** Server IDs of the sources of dismissed migrations not yet reported. */
val MangaState.pendingDismissals: List<Long>
    get() = series.values.filter { it.migrationDismissed && !it.migrationSynced }.mapNotNull { s -> s.migratedFrom?.let { series[it]?.serverId } }

/** Returned and dismissed migrations count as reported. */
fun MangaState.markMangaSynced(): MangaState =
    copy(series = series.mapValues { (_, s) -> if ((s.migrationReturned || s.migrationDismissed) && !s.migrationSynced) s.copy(migrationSynced = true) else s })

fun MangaState.upsertSeries(key: String, value: Series): MangaState = copy(series = series + (key to value))

fun MangaState.upsertSeries(key: MangaKey, value: Series): MangaState = upsertSeries(key.key(), value)

fun MangaState.relinkSeries(key: MangaKey, existing: Series, libraryId: Long): MangaState = upsertSeries(key, existing.copy(serverId = libraryId))

fun MangaState.linkSeries(value: Series, libraryId: Long): MangaState = upsertSeries(value.key, value.copy(serverId = libraryId))

/** The series now stands for its migration source on the server, and the migration counts as reported. */
fun MangaState.migrateSeries(value: Series, libraryId: Long, source: Series?): MangaState =
    upsertSeries(value.key, value.copy(serverId = libraryId, migratedFrom = value.migratedFrom ?: source?.key?.key(), migrationSynced = true))

fun MangaState.removeCategoryEdits(sent: List<CategoryOp>): MangaState = copy(categoryOps = categoryOps.filterNot { it in sent })

/** The server's categories, and each library series' categories by its server ID. */
fun MangaState.setCategories(names: List<String>, assignments: Map<Long, List<String>>): MangaState =
    copy(categories = names, series = series.mapValues { (_, s) -> s.serverId?.let { assignments[it] }?.let { s.copy(categories = it) } ?: s })

fun MangaState.setChapters(key: String, chapters: List<ChapterEntry>): MangaState = updateSeries(key) { it.copy(chapters = chapters) }

fun MangaState.setChapterRevisionSeen(key: String, chapter: ChapterEntry, revision: Long): MangaState =
    updateSeries(key) { s -> s.copy(chapters = s.chapters.map { if (it.url == chapter.url) it.copy(serverRevision = revision) else it }) }

fun MangaState.setLastRead(key: String, at: Long): MangaState = updateSeries(key) { it.copy(lastReadAt = at) }

/** A chapter as the server lists it. */
fun ChapterEntry(url: String, name: String, chapterNumber: Float, uploadDate: Long, scanlator: String?, sourceOrder: Int): ChapterEntry =
    ChapterEntry(url = url, name = name, number = chapterNumber, date = uploadDate, scanlator = scanlator, sourceOrder = sourceOrder)

val MangaKey.source: Long get() = sourceId

// Reading sessions as the sync sends them.

/** The stats store of the holder built for stats (TypedAttributes(app, scope)). */
val TypedAttributes.sourceByFq: StateEditor<StatsState> get() = StateEditor(context as JsonFileStore)

/** A session already sent (or given up on) is not offered again. */
val ReadingSessionRecord.suppressed: Boolean get() = synced

val ReadingSessionRecord.durationSeconds: Int get() = seconds

/** What the session was read in. */
val ReadingSessionRecord.ref: SessionKind get() = kind

/** The server's book type of a session; manga sessions have none and are not sent. */
val SessionKind.type: String? get() = if (this == SessionKind.MANGA) null else name

fun StatsState.settleReadingClaims(sent: Set<String>): StatsState =
    copy(sessions = sessions.map { if (it.id in sent) it.copy(synced = true) else it })
