/*
 * A callable action that marks loading as started and then launches a SaveComment coroutine in the
 * given scope, handing over the repository, cache, delay, shared state holders, fetch callback and
 * context.
 */
package unnamed

import androidx.compose.runtime.MutableState
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class StartLoadingAction(
    private val scope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val source: CommentRepository,
    private val cache: Anchor,
    private val delayMillis: Long,
    private val pageState: MutableState<Any?>,
    private val progressState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
    private val contentState: MutableState<Any?>,
    private val bookmarkState: MutableState<Any?>,
    private val fetchAction: () -> Unit,
    private val flagState: MutableState<Any?>,
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        // Set synchronously before the launch, so the flag is already true when invoke returns;
        // loadingState is also handed on to SaveComment.
        loadingState.value = true
        val saveBlock = SaveComment(
            source,
            cache,
            delayMillis,
            pageState,
            progressState,
            errorState,
            contentState,
            bookmarkState,
            fetchAction,
            flagState,
            context,
            loadingState,
        )
        scope.launch(block = saveBlock)
    }
}
