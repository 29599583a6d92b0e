package unnamed

import android.content.Context
import java.io.File
import java.util.Locale

/** Downloads a book of the user's server account into the library. */
class BookDownloader(val storage: LibraryRepository, val client: SyncServerApi)

val AppGraph.bookDownloader: BookDownloader
    get() = getAppContainer(library.app as Context).let { BookDownloader(it.library, it.apiClient) }

fun SyncServerApi.downloadTo(file: File, path: String) = downloadFile(file, path)

/** Reads the downloaded file's metadata into the book it belongs to. */
suspend fun LibraryRepository.saveBook(id: String, file: File) = reimport(id, file)

/** The file extension a downloaded book is stored under. */
val BookFormat.extension: String get() = name.lowercase(Locale.ROOT)
