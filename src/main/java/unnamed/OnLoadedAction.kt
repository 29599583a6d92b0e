/*
 * Acts as a callback that checks whether state holds the string "loaded". If it does not, it
 * raises fetchedChapterId and returns. If it does, it raises showErrorState and launches a
 * MigrateSeriesBlock in scope with the repository, series, id, loading state, navigation callback
 * and chapter-ordinal state.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.MigrateSeriesBlock as ActionSuspendLambda

class OnLoadedAction(
    @JvmField val state: MutableState<*>,
    @JvmField val scope: CoroutineScope,
    @JvmField val showErrorState: MutableState<Boolean>,
    @JvmField val repository: MangaDownloadManager,
    @JvmField val manga: Series,
    @JvmField val mangaId: String,
    @JvmField val isLoadingState: MutableState<Boolean>,
    @JvmField val onNavigateToReader: Function1<*, *>,
    @JvmField val loadedChapterOrdinal: MutableState<String?>,
    @JvmField val fetchedChapterId: MutableState<Boolean>,
) : Function0<Unit> {
    /**
     * Launches the chapter action when the state is "loaded"; otherwise raises the fallback flag.
     */
    override fun invoke() {
        // A null or non-String state value makes this cast throw.
        if (state.value as String != "loaded") {
            fetchedChapterId.value = true
            return
        }
        showErrorState.value = true
        val action = ActionSuspendLambda(
            repository,
            manga,
            mangaId,
            isLoadingState,
            onNavigateToReader,
            loadedChapterOrdinal,
            showErrorState,
            null,
        )
        // The launch does not wait, so invoke returns before the block runs.
        scope.launch(block = action)
    }
}
