package unnamed

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.withContext

/**
 * Searches one provider (0 Google Books, 1 Open Library) and sends its candidates; a failing
 * provider sends nothing, so the other provider's results still arrive.
 */
class ProviderSearchTask(
    val client: BookSearchClient,
    val title: String,
    val author: String,
    val isbn: String,
    val scope: ProducerScope<MetadataCandidate>,
    val previous: Any?,
    val provider: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val found = withContext(Dispatchers.IO) {
            runCatching {
                if (provider == 0) client.searchGoogleBooks(title, author, isbn) else client.searchOpenLibrary(title, author, isbn)
            }.onFailure { Log.w("PlotHaven", "Metadata search failed", it) }.getOrDefault(emptyList())
        }
        for (candidate in found) scope.send(candidate)
    }
}
