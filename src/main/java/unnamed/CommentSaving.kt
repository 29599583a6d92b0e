package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** The coroutine block StartLoadingAction launches: [saveComment] with the editor's states. */
@Suppress("UNCHECKED_CAST")
fun SaveComment(
    repository: CommentRepository,
    anchor: Anchor,
    postId: Long,
    comment: MutableState<*>,
    target: MutableState<*>,
    text: MutableState<*>,
    highlight: MutableState<*>,
    savedId: MutableState<*>,
    onSaved: () -> Unit,
    attemptCount: MutableState<*>,
    context: Context,
    saving: MutableState<*>,
): suspend CoroutineScope.() -> Unit = {
    saveComment(
        repository, anchor, postId, comment as MutableState<Comment?>, target as MutableState<CommentVisibility?>, text as MutableState<String>,
        highlight as MutableState<Thread?>, savedId as MutableState<Long?>, onSaved, attemptCount as MutableState<Int>, context, saving as MutableState<Boolean>,
    )
}
