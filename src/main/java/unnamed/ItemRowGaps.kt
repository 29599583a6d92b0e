package unnamed

import androidx.compose.runtime.MutableState

/** A comment row's Edit: the editor takes the comment, its text as the draft and its visibility. */
class EditClickAction(
    private val comment: Comment,
    private val existing: MutableState<Any?>,
    private val draft: MutableState<Any?>,
    private val visibility: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        existing.value = comment
        draft.value = comment.body
        visibility.value = comment.visibility
    }
}
