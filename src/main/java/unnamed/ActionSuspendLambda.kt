/*
 * Holds suspend helpers that UI code runs inside coroutines. collectEvents feeds every item from
 * EventHub.events into an EventCollector built from the given model, flow, callbacks and states.
 * deleteComment and migrateSeries each wrap their work in runCatching and turn the outcome into
 * callbacks, Compose state writes or a toast. Failures are never rethrown to the caller; they
 * surface only as a toast or as error and done state.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

class ActionSuspendLambda {

    suspend fun collectEvents(
        model: ScreenModel,
        flow: MutableSharedFlow<Any?>,
        callback: () -> Unit,
        secondCallback: () -> Unit,
        thirdCallback: () -> Unit,
        handler: (Any?) -> Unit,
        state: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>
    ) {
        // collectEvents returns only when this collect call returns or throws.
        EventHub.events.collect(
            EventCollector(
                model,
                flow,
                callback,
                secondCallback,
                thirdCallback,
                handler,
                state,
                secondState,
                thirdState
            )
        )
    }

    suspend fun deleteComment(
        repository: CommentRepository,
        comment: Comment,
        onSuccess: () -> Unit,
        onEmpty: () -> Unit,
        thread: MutableState<HighlightThread?>,
        count: MutableState<Int>,
        context: Context
    ) {
        // Exceptions from execute are captured in the Result rather than propagated, so the
        // success and failure branches below decide everything.
        val runCatching = runCatching {
            CommentRepository.execute(
                SocialApiAction(
                    repository,
                    comment.id,
                    1
                )
            )
        }
        if (runCatching.isSuccess) {
            onSuccess()
            val formatter: DateTimeFormatter = Formats.formatter
            val current: HighlightThread? = thread.value
            val comments: List<Comment>? = current?.comments
            // A missing list, or any size other than one, lowers the visible count by one (3
            // becomes 2); a thread holding exactly one comment calls onEmpty instead and leaves
            // count unchanged.
            if (comments == null || comments.size != 1) {
                count.value = count.value.toInt() - 1
            } else {
                onEmpty()
            }
        }
        // On failure only a short toast appears (0 is Toast.LENGTH_SHORT); onSuccess, onEmpty and
        // count are not touched.
        runCatching.exceptionOrNull()?.let {
            Toast.makeText(context, "The comment wasn't deleted.", 0).show()
        }
    }

    suspend fun migrateSeries(
        manager: MangaDownloadManager,
        series: Series,
        destination: String,
        flag: MutableState<Boolean>,
        onResult: (String) -> Unit,
        error: MutableState<String?>,
        done: MutableState<Boolean>
    ) {
        val runCatching = runCatching {
            val sourceId = series.ref.id()
            val enabled = flag.value
            // The flag value is read on the calling thread; the migration itself runs on the IO
            // dispatcher so the caller's thread is not blocked.
            withContext(Dispatchers.IO) {
                manager.migrate(sourceId, destination, enabled)
            }
        }
        if (runCatching.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked; onResult receives the id
            // of the migrated result's ref.
            onResult(runCatching.getOrThrow().ref.id())
        }
        runCatching.exceptionOrNull()?.let {
            // A null exception message falls back to the fixed text, and done is reset to false.
            error.value = it.message ?: "The migration failed. Your original is unchanged."
            done.value = false
        }
    }

}
