/*
 * Drives a metadata search and applies a picked result through Compose state holders.
 * collectBookSearch streams candidates on the IO dispatcher into results, then clears loading and
 * sets an error text on failure or on an empty result. searchBooks applies a candidate through
 * BookDetailsUpdater on IO, then clears loading and error, calls onDone and toasts the returned
 * text.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

internal suspend fun searchBooks(
    client: BookSearchClient, book: Book, candidate: MetadataCandidate,
    sources: Set<MetadataField>, onDone: () -> Unit, context: Context,
    title: MutableState<String>, loading: MutableState<Boolean>, error: MutableState<String?>,
) {
    // withContext returns to the caller's dispatcher, so the state writes and the toast below run
    // there, not on IO.
    title.value = withContext(Dispatchers.IO) { BookDetailsUpdater(client, book, candidate, sources).update() }
    loading.value = false
    error.value = null
    onDone()
    Toast.makeText(context, title.value, Toast.LENGTH_LONG).show()
}

internal suspend fun collectBookSearch(
    results: SnapshotStateList<MetadataCandidate>, client: BookSearchClient, book: Book,
    query: MutableState<String>, title: MutableState<String>,
    isbn: MutableState<String>, error: MutableState<String?>,
    loading: MutableState<Boolean>,
) {
    try {
        // flowOn moves only the producer to IO; collection into results stays on the caller's
        // context.
        callbackFlow(MetadataSearchProducer(client, book, query.value, title.value, isbn.value))
            .flowOn(Dispatchers.IO)
            .collect(ResultsCollector(results, 1))
    } catch (e: Throwable) {
        // Cancellation is passed on; any other Throwable ends here. Loading is still cleared below.
        if (e is CancellationException) throw e
        error.value = e.message ?: "The search didn't finish."
    }
    loading.value = false
    // Only say "nothing found" if the search really came back empty and didn't fail.
    if (results.isEmpty() && error.value == null) {
        error.value = "Nothing found. Try a shorter title, or the ISBN."
    }
}
