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
        repository, anchor, postId, comment as dg3<Comment?>, target as dg3<CommentVisibility?>, text as dg3<String>,
        highlight as dg3<Thread?>, savedId as dg3<Long?>, onSaved, attemptCount as dg3<Int>, context, saving as dg3<Boolean>,
    )
}
