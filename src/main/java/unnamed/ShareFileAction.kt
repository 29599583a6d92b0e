/*
 * A callback on a Book with three behaviours, chosen by mode. Mode 0 deletes the book's local
 * files and updates its record. Mode 1 starts a download. Any other mode shares the book file
 * through a content URI. The secondary constructor always uses mode 1. invoke returns Unit on
 * success and null when sharing cannot resolve the file, and every branch calls callback except
 * those two failure exits.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import unnamed.ProviderPaths as FileProvider
import java.io.File
import java.io.IOException
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareFileAction(
    val context: Context,
    val file: Book,
    val callback: () -> Unit,
    val mode: Byte
) : () -> Unit? {
    constructor(callback: () -> Unit, context: Context, file: Book) : this(context, file, callback, 1)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Unit? {
        when (mode.toInt()) {
            0 -> {
                val repo = getAppContainer(context).library
                val bookId = file.bookId
                // The book is looked up again by id. If it is gone, nothing is deleted, but the
                // bookmarks still reload and callback still runs.
                val book = repo.findBook(bookId)
                if (book != null) {
                    val links = book.audio
                    // Files are deleted only when the book has a serverId and at least one local
                    // file: its own file name, or the audio's fileName. Without a serverId nothing
                    // is deleted.
                    if (book.serverId != null && (book.hasFileName() || links != null && links.fileName != null)) {
                        if (book.hasFileName()) repo.bookFile(book).deleteRecursively()
                        if (links != null) {
                            val fileName = links.fileName
                            if (fileName != null) File(repo.booksDir as File, fileName).deleteRecursively()
                        }
                        // After deletion, the stored record is rewritten through TrackTransform
                        // mode 1.
                        repo.editBook(bookId, TrackTransform(book, 1))
                    }
                }
                getAppContainer(context).bookmarks.reloadBook(bookId)
                callback()
                return Unit
            }
            1 -> {
                // callback runs before the download is launched, not when the download finishes.
                callback()
                if (file.format == BookFormat.AUDIO) {
                    // An audiobook comes as the server's audio file, or its tracks; its messages are toasts, on the main thread.
                    getAppContainer(context).scope.launch(Dispatchers.Main) { downloadAudiobook(context, file, file.id, mutableStateOf(true)) }
                    return Unit
                }
                // Books of other formats go to ReaderTaskLambda mode 4, launched in the app scope.
                getAppContainer(context).scope.launch(
                    block = ReaderTaskLambda(context, file, 4) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            else -> {
                val bookFile = getAppContainer(context).library.bookFile(file)
                // strategy holds the named roots to match against and the authority, packageName
                // plus ".files", that goes into the URI.
                val strategy = FileProvider.b(context, context.packageName + ".files", 0)
                val canonicalPath: String
                try {
                    canonicalPath = bookFile.canonicalPath
                } catch (e: IOException) {
                    // If the canonical path cannot be resolved, the failure is reported and null
                    // is returned without calling callback.
                    Failures.report(bookFile, "Failed to resolve canonical path for ")
                    return null
                }
                // Picks the longest root that contains the file. For example, /data/files and
                // /data/files/books both contain /data/files/books/a.epub, and the second one
                // wins.
                var entry: Map.Entry<String, File>? = null
                for (entry1 in strategy.roots.entries) {
                    val path = entry1.value.path
                    val best = entry
                    // Appending "/" stops a root /a/b from matching a file under /a/bc.
                    if (FileProvider.d(canonicalPath).startsWith(FileProvider.d(path) + "/") &&
                        (best == null || path.length > best.value.path.length)
                    ) {
                        entry = entry1
                    }
                }
                val found = entry
                if (found != null) {
                    val path = found.value.path
                    // Removes the root prefix, plus the separator unless the root already ends in
                    // one. For example, root /x/books and file /x/books/a.epub give a.epub.
                    val relativePath = if (path.endsWith("/")) canonicalPath.substring(path.length) else canonicalPath.substring(path.length + 1)
                    // The root name is fully encoded, and the relative path is encoded with its
                    // slashes kept, giving name/relative.
                    val encodedPath = Uri.encode(found.key) + "/" + Uri.encode(relativePath, "/")
                    val uri = Uri.Builder().scheme("content").authority(strategy.authority).encodedPath(encodedPath).build()
                    // Flag 1 lets the receiving app read the URI, and the chooser is titled with
                    // the book's title.
                    context.startActivity(
                        Intent.createChooser(
                            Intent("android.intent.action.SEND")
                                .setType("application/octet-stream")
                                .putExtra("android.intent.extra.STREAM", uri)
                                .addFlags(1),
                            file.title
                        )
                    )
                    callback()
                    return Unit
                } else {
                    // No configured root contains the file, so callback is not called.
                    Logger2.fail("Failed to find configured root that contains " + canonicalPath)
                    return null
                }
            }
        }
    }
}
