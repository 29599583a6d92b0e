/*
 * Loads comment threads for one book and anchor kind, reading the unresolved filter and title from
 * Compose state at call time, and writes newest-first results or an error message back to state.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException

internal class CommentsLoader(
    private val repository: CommentRepository,
    private val bookId: Long,
    private val anchorKind: AnchorKind,
    private val enabledState: MutableState<Boolean>,
    private val titleState: MutableState<String?>,
    private val resultsState: MutableState<List<AnchorRow>?>,
    private val errorState: MutableState<String?>,
) {

    suspend fun load() {
        runCatching {
            val onlyUnresolved = enabledState.value
            val title = titleState.value
            repository.fetchThreads(
                FetchCommentThreadsTask(repository, bookId, anchorKind, onlyUnresolved, title),
            )
        }.onSuccess { threads ->
            resultsState.value = threads.sortedByDescending(AnchorRow::createdAt)
            errorState.value = null
        }.onFailure {
            // Cancellation is rethrown so the coroutine still stops rather than showing an error;
            // on other failures resultsState keeps its previous value.
            if (it is CancellationException) throw it
            errorState.value = "Comments couldn't be loaded."
        }
    }
}
