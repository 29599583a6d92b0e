package unnamed

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import kotlin.coroutines.cancellation.CancellationException

/**
 * Decides, then performs, the required updates to persist a comment's changes.
 * Performs an update if there is a current [Comment] being saved, else creates a new one.
 *
 * @param repository used to update the comment
 * @param anchor the current anchor for `postId`
 * @param postId a reference to the post for which the comment is saved.
 * @param comment the [Comment] to be saved.
 * @param target the [CommentVisibility] of the comment.
 * @param text the text of the comment.
 * @param highlight the optional [HighlightThread] whose position replaces [anchor] when present.
 * @param savedId receives the id returned when a new comment is created.
 * @param onSaved the operation to perform on successful/error-free saving.
 * @param attemptCount the counter incremented after each successful save
 * @param context will be used for [Toast.makeText]
 * @param saving the flag indicating that a save is in progress; cleared once it finishes.
 */
suspend fun saveComment(
    repository: CommentRepository,
    anchor: Anchor,
    postId: Long,
    comment: MutableState<Comment?>,
    target: MutableState<CommentVisibility?>,
    text: MutableState<String>,
    highlight: MutableState<Thread?>,
    savedId: MutableState<Long?>,
    onSaved: () -> Unit,
    attemptCount: MutableState<Int>,
    context: Context,
    saving: MutableState<Boolean>
) {
    // Any exception from either save is captured here rather than thrown, so the cleanup below
    // always runs.
    val result = runCatching {
        val comment2 = comment.value
        // An existing comment is updated in place; its anchor is kept and savedId is left
        // unchanged.
        if (comment2 != null)
            repository.save(
                CommentUpdateRequest(
                    repository,
                    comment2.id,
                    target.value,
                    text.value
                )
            )
        else {
            val highlightValue = highlight.value
            // A highlight's position takes priority over the passed anchor; chapterHref is always
            // null for a comment built from a highlight.
            val anchor2 = if (highlightValue != null)
                Anchor(
                    kind = highlightValue.kind,
                    cfi = highlightValue.cfi,
                    chapterTitle = highlightValue.chapterTitle,
                    chapterHref = null,
                    pageNumber = highlightValue.pageNumber,
                    rects = highlightValue.rects,
                    selectedText = highlightValue.selectedText
                )
            else
                anchor
            savedId.value = repository.save(
                UpdateCommentRequest(
                    repository,
                    postId,
                    target.value,
                    text.value,
                    anchor2
                )
            )
        }
    }
    // Draft state is cleared only on success, so a failed save keeps the typed text and the
    // comment being edited.
    if (result.isSuccess) {
        text.value = ""
        comment.value = null
        attemptCount.value++
        onSaved()
    }
    // With a null error message the trailing space is trimmed, leaving just the fixed sentence.
    result.exceptionOrNull()?.let { error ->
        if (error is CancellationException) {
            saving.value = false
            throw error
        }
        Toast.makeText(
            context,
            "The comment wasn't saved. ${error.message.orEmpty()}".trim(),
            Toast.LENGTH_LONG
        ).show()
    }
    // Cleared whether the save succeeded or failed, so the in-progress flag never stays set after
    // an error.
    saving.value = false
}
