package unnamed

import android.content.Context
import android.content.Intent
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import top.almedor.plothaven.feature.audio.AudiobookActivity

/** The opener's observer of the animator scale setting. */
typealias ContentChangeObserver = android.database.ContentObserver

val SourceSearchViewModel.searchSemaphore: Semaphore get() = semaphore

/** The audiobook player for a library book id. */
fun ResourceUrls.Companion.audioIntent(context: Context, bookId: String): Intent =
    Intent(context, AudiobookActivity::class.java).putExtra("book", bookId)

/** The opener's sign-in check: the account's access token, null when signed out. */
val LibraryRepository.settings: SyncServerApi get() = getAppContainer(app as Context).apiClient

val SyncServerApi.token: String? get() = credentialHolder.readAccount()?.accessToken

/** Downloads the book's server file into the library (ReaderTaskLambda's download task). */
suspend fun BackupManager.download(book: Book) {
    val container = getAppContainer(app)
    withContext(Dispatchers.IO, ReaderTaskLambda(book, BookDownloader(container.library, container.apiClient), 18.toByte()))
}

/** Comic archives open in the page (manga) reader; EPUB and PDF in the ebook reader. */
val BookFormat.isDocument: Boolean
    get() = this == BookFormat.CBZ || this == BookFormat.CBR || this == BookFormat.CB7 || this == BookFormat.CBT

/** Opens the book's local file as a publication for the ebook reader. */
suspend fun AppContainer.openBookUri(book: Book): BookDocument {
    val file = library.bookFile(book)
    // Opened as the library opens it, so a file that can't be read fails here with the library's damaged-file
    // message, not in the reader (a PDF) or with the zip's own error (an EPUB).
    library.openDocument(file).close()
    if (book.format == BookFormat.PDF) {
        val href = file.name.resourceUri()
        val chapter = BookDocument.Chapter("pdf", href, MediaType2.PDF, emptyList())
        val pkg = BookDocument.Package(null, emptyList(), emptyList(), emptyList(), listOf(chapter), Spine(ArrayList(), null, null), emptyList())
        return BookDocument(pkg, SingleFileContainer(file), listOf(chapter))
    }
    val container = ClosableHolder(withContext(Dispatchers.IO) { ZipFile(file) }, file)
    return when (val result = BookDocument.openEpub(container)) {
        is SuccessResult -> result.value
        else -> {
            container.close()
            val error = (result as? FailureResult)?.error
            throw (error as? Throwable) ?: IllegalStateException((error as? TreeNode)?.name ?: "This book couldn't be opened.")
        }
    }
}

/** A publication container holding one file (a PDF) under its own name. */
class SingleFileContainer(private val file: File) : ChapterSource2 {
    override val entries: Set<ResourceUrls> = setOf(file.name.resourceUri())

    override fun get(url: ResourceUrls): StepProvider? = if (url.toString() == file.name) Entry() else null

    private inner class Entry : StepProvider {
        override suspend fun step(): Any? = null

        override fun source(): ResourceUrls? = null

        override suspend fun length(): ResultWrapper<*> = SuccessResult(file.length())

        override suspend fun read(range: LongRange?): ResultWrapper<*> = withContext(Dispatchers.IO) {
            try {
                val bytes = file.readBytes()
                SuccessResult(if (range == null) bytes else bytes.copyOfRange(range.first.toInt().coerceIn(0, bytes.size), (range.last + 1).toInt().coerceIn(0, bytes.size)))
            } catch (e: Exception) {
                FailureResult(ExceptionWrapper(e))
            }
        }
    }
}
