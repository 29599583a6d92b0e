package unnamed

import java.io.File

// The names the reader, backup and shelf screens use for the library models' fields.

/** The book's ID on the account server; null for a book only on this device. */
val Book.remoteId: Long? get() = serverId

val Book.tags: List<String> get() = subjects

/** The book's file (or folder) name under the books folder. */
val Book.filePath: String get() = fileName

fun Book.hasLocalFile(): Boolean = hasFileName

fun Book.hasLocalFiles(): Boolean = hasFileName

/** The saved reading position as locator JSON. */
val Book.locatorJson: String? get() = locator

/** The book's file, or its folder for a folder audiobook. */
fun LibraryRepository.bookDir(book: Book): File = bookFile(book)

val Shelf.remoteId: Long? get() = serverId

val Shelf.localId: String get() = id

fun Shelf.Companion.withRemoteId(shelf: Shelf, remoteId: Long?): Shelf = shelf.copyWithServerId(remoteId)

val LibraryRepository.stateFlow get() = state

/** A magic shelf's rule tree as JSON. */
val MagicShelf.rulesJson: String get() = filterJson

/** The server libraries' names by library ID. */
val BookLibraryState.libraryNames: Map<Long, String>
    get() = libraries.mapNotNull { (id, library) -> id.toLongOrNull()?.let { it to library.name } }.toMap()

val Annotation.type: AnnotationKind get() = kind

/** The playback position in milliseconds. */
val PlayerState.position: Long get() = positionMs

val PlayerState.duration: Long get() = durationMs
