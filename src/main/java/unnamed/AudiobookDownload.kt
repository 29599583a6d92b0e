package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// An account audiobook's download to this phone (out of the pending SuspendTaskLambda2.kt, whose other jobs don't
// compile yet): SuspendTask kind 16 fetches its file, or its tracks, and names it in the record.

/** The server's audio file of [book] (its tracks for a folder book) into the library; fails with the reason. */
suspend fun BookSyncService.downloadAudiobook(book: Book) = SuspendTask(16, book, this)()

suspend fun downloadAudiobook(context: Context, book: Book, bookId: String, loading: MutableState<Boolean>) {
    runCatching {
        val syncService = getAppContainer(context).component
        withContext(Dispatchers.IO) { syncService.downloadAudiobook(book) }
    }.onSuccess {
        getAppContainer(context).bookmarks.reloadBook(bookId)
        android.widget.Toast.makeText(context, "Downloaded. It plays without a connection now.", android.widget.Toast.LENGTH_SHORT).show()
    }.onFailure { error ->
        android.widget.Toast.makeText(context, "The download didn't finish. ${error.message.orEmpty()}".trim(), android.widget.Toast.LENGTH_LONG).show()
    }
    // Cleared after both success and failure so the loading state never sticks; an exception from
    // the success toast or tracker would skip this.
    loading.value = false
}
