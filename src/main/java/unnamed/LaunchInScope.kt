/*
 * Callable that, when invoked, launches DeleteCommentBlock in the given scope with all captured
 * values, returning at once without waiting for the coroutine to finish.
 */
package unnamed

import androidx.compose.runtime.MutableState
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchInScope(val scope: CoroutineScope, val pageState: CommentRepository, val sessionState: Comment, val onStart: () -> Unit, val onFinish: () -> Unit, val firstFlow: MutableState<Int>, val secondFlow: MutableState<*>, val context: Context): Function0<Unit> {
    override fun invoke() {
        scope.launch(block = DeleteCommentBlock(pageState, sessionState, onStart, onFinish, firstFlow, secondFlow, context, null))
    }
}
