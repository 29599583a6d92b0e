/*
 * Adapts comment deletion to a suspend block over a CoroutineScope: each call suspends in a new
 * ActionSuspendLambda's deleteComment with the captured values.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** The comment-delete coroutine body LaunchInScope starts; hands on to ActionSuspendLambda.deleteComment. */
@Suppress("UNCHECKED_CAST")
class DeleteCommentBlock(
    private val repository: CommentRepository, private val comment: Comment, private val onSuccess: () -> Unit,
    private val onEmpty: () -> Unit, private val count: MutableState<Int>, private val thread: MutableState<*>,
    private val context: Context, private val unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Type arguments are erased, so this cast accepts any MutableState; a wrong value type
        // fails only when the state is read.
        ActionSuspendLambda().deleteComment(repository, comment, onSuccess, onEmpty, thread as MutableState<HighlightThread?>, count, context)
    }
}
