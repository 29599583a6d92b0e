/*
 * Loads a series key on the IO dispatcher, saves a series built from that key with the given name
 * and source label, then passes the key to the callback. A failed load is reported through
 * CoroutineFinisher and ends the run without saving or calling back.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

 class IoFetchLambda(
     private val context: Context,
    private val name: String,
    private val label: String?,
    private val callback: (MangaKey) -> Unit,
     private val timeoutMillis: Long,
) {
  suspend  fun run() {
        val key = runCatching {
            val loader = getAppContainer(context).component
            withContext(Dispatchers.IO) {
               loader.loadSeriesKey(timeoutMillis)
             }
         }.onFailure {
             // Cancellation is rethrown so the caller's coroutine still stops instead of showing
             // an error.
             if (it is CancellationException) throw it
             // A failure without a message falls back to a fixed text.
             CoroutineFinisher.reportError(it.message ?: "The series couldn't be opened.")
         }.getOrNull() ?: return

        val repo =  getAppContainer(context).mangaDownloads
        repo.addManga(
             Series(
                key = key,
                title = name,
                sourceName = label ?: ""
             )
        )
        callback(key)
    }
}
