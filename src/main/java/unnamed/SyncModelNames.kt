package unnamed

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

// The names BookSyncService uses for the app models' fields.

/** A folder audiobook: its tracks are separate files. */
val AudioInfo.done: Boolean get() = folderBased

/** The server's file ID of the audio. */
val AudioState.bookFileId: Long? get() = serverFileId

val AudioState.position: Long get() = positionMs

val AudioState.track: Int get() = trackIndex

/** When the listening position last changed locally. */
val AudioState.progressPosition: Long get() = updatedAt

/** When the listening position was last pushed to or taken from the server. */
val AudioState.progressSize: Long get() = syncedAt

fun AudioState.copy(
    progress: Float = this.progress,
    position: Long = positionMs,
    track: Int = trackIndex,
    progressPosition: Long = updatedAt,
    progressSize: Long = syncedAt,
): AudioState = copy(progress = progress, positionMs = position, trackIndex = track, updatedAt = progressPosition, syncedAt = progressSize)

/** An audio state known only by its server file. */
fun Audio(bookFileId: Long?): AudioState = AudioState(serverFileId = bookFileId)

val Book.fileHash: String? get() = contentHash

val Book.shelves: List<String> get() = shelfIds

val BookFormat.comic: Boolean get() = this == BookFormat.CBZ || this == BookFormat.CBR || this == BookFormat.CB7 || this == BookFormat.CBT

/** A book made from a server entry; the server's book JSON is kept as its server data. */
fun Book(
    id: String,
    fileName: String,
    format: BookFormat,
    title: String,
    authors: List<String> = emptyList(),
    description: String? = null,
    publisher: String? = null,
    language: String? = null,
    publishedDate: String?,
    subjects: List<String> = emptyList(),
    series: String? = null,
    seriesIndex: Double? = null,
    pageCount: Int?,
    fileSize: Long,
    addedAt: Long,
    lastReadAt: Long? = null,
    progress: Float = 0f,
    locator: String? = null,
    status: Event3 = Event3.UNSET,
    shelves: List<String>,
    serverId: Long? = null,
    serverFileId: Long? = null,
    progressUpdatedAt: Long = 0,
    progressSyncedAt: Long = 0,
    serverProgressJson: JsonObject?,
    audio: AudioState? = null,
): Book =
    Book(
        id = id, fileName = fileName, format = format, title = title, authors = authors, description = description,
        publisher = publisher, language = language, published = publishedDate, subjects = subjects, series = series,
        seriesIndex = seriesIndex, pages = pageCount, sizeBytes = fileSize, addedAt = addedAt, lastReadAt = lastReadAt,
        progress = progress, locator = locator, status = status, shelfIds = shelves, serverId = serverId,
        serverFileId = serverFileId, progressUpdatedAt = progressUpdatedAt, progressSyncedAt = progressSyncedAt,
        serverData = serverProgressJson, audio = audio,
    )

/** Server IDs of the magic shelves deleted locally and not yet deleted on the server. */
val BookLibraryState.deletedMagicShelfIds: List<Long> get() = removedMagicShelves.mapNotNull { it.serverId }

/** The server's name of a read status (the enum's name, "READ", "WONT_READ"...). */
val Event3.apiValue: String get() = name

/** A server read status; a missing or unknown one is UNSET. */
fun Event3.Companion.fromApi(value: String?): Event3 = Event3.entries.find { it.name == value } ?: Event3.UNSET

/** A series in the manga library. */
val Series.pinned: Boolean get() = inLibrary

/** The series' ID in the server's manga library. */
val Series.libraryId: Long? get() = serverId

fun Series.copy(
    author: String? = this.author,
    pinned: Boolean = inLibrary,
    addedAt: Long? = this.addedAt,
    libraryId: Long? = serverId,
): Series = copy(author = author, inLibrary = pinned, addedAt = addedAt, serverId = libraryId)

/** Links a local book to the identical server book [server] (same file hash): it is then uploaded. */
fun Book.linkToServer(server: JsonObject, hash: String, serverId: Long): Book =
    copy(
        serverId = serverId,
        serverFileId = ((server["primaryFile"] as? JsonObject)?.get("id") as? JsonPrimitive)?.longOrNull,
        contentHash = hash,
        serverData = server,
        uploadState = BookStatus.DONE,
    )

/** Records the server cover (URL, key) as this book's without downloading it: the book keeps its own cover. */
fun Book.adoptServerCover(cover: Pair<String, String>): Book = copy(serverCover = cover.second)

/** Non-null while an account is signed in; the session itself is kept by the server client. */
val AppSettings.sessionToken: Account? get() = account

/** The manga reader settings synced with the web reader. */
val AppSettings.prefs: MangaReaderPrefs get() = manga

/** When the synced manga reader settings last changed locally. */
val AppSettings.updatedAt: Long get() = mangaSettingsUpdatedAt

fun MangaReaderPrefs.normalized(): MangaReaderPrefs = coerceValid()

/** The prefs as JSON: two prefs with equal keys sync the same. */
val MangaReaderPrefs.syncKey: String get() = AppJson.json.encodeToString(MangaReaderPrefs.serializer(), this)

/** The track's file name inside its audiobook folder. */
val AudioTrack.name: String get() = fileName
