/*
 * Renders the body of a comment sheet. It shows a heading chosen from the open thread or anchor
 * kind, an optional quote, and the selected thread's comments with any error. Below those come a
 * text input, a visibility picker and the action buttons. All state is MutableState owned by the
 * caller: this composable writes draft, editPrivacy and existing directly. When the post button is
 * pressed, it hands those states, plus saving, threadId and error, to save in a coroutine launched
 * from scope. Whether existing is set switches the placeholder, the button label and the Cancel
 * button between the new-comment and edit modes.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Heading, quoted passage, thread comments and the editor with privacy picker
 * for a comment on [locator] or on the selected thread.
 */
@Composable
internal fun CommentEditorContent(
    locator: Anchor?,
    threadId: MutableState<Long?>,
    selectedThread: MutableState<HighlightThread?>,
    quote: String?,
    repo: CommentRepository,
    scope: CoroutineScope,
    close: () -> Unit,
    onRetry: () -> Unit,
    ctx: Context,
    onOpenThread: ((HighlightThread) -> Unit)?,
    existing: MutableState<Comment?>,
    draft: MutableState<String>,
    editPrivacy: MutableState<CommentVisibility>,
    error: MutableState<String?>,
    bookId: Long,
    saving: MutableState<Boolean>,
) {
    // True only when rects is exactly the single FULL_PAGE rect. A null locator gives null here,
    // so this is false.
    val isImageAnchor = locator?.rects == listOf(AnchorRect.FULL_PAGE)
    // Order matters: a known thread id wins over any anchor, so even an EPUB passage thread reads
    // "Comments". Anything neither EPUB_CFI nor a full-page image falls to "Comment on this area".
    val title = when {
        threadId.value != null -> "Comments"
        locator?.kind == AnchorKind.EPUB_CFI -> "Comment on this passage"
        isImageAnchor -> "Comment on this page"
        else -> "Comment on this area"
    }
    // The selected thread's chapter and page win over the locator's, and missing parts are
    // dropped. For example, chapter "Intro" and page 12 give "Intro · Page 12". With neither, the
    // blank string becomes a null subtitle.
    val subtitle = listOfNotNull(
        selectedThread.value?.chapterTitle ?: locator?.chapterTitle,
        (selectedThread.value?.pageNumber ?: locator?.pageNumber)?.let { "Page $it" },
    ).joinToString(" · ")
    Heading(title, subtitle.ifBlank { null })
    Column(Modifier.padding(horizontal = 20.dp)) {
        // The quote is cut to 400 characters first, then to five lines with an ellipsis.
        if (!quote.isNullOrBlank()) {
            Text(
                "“${quote.take(400)}”",
                style = Type.quote,
                color = Palette.quoteText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 5,
                modifier = Modifier.padding(bottom = 8.dp),
            )
        }
        // "Go to passage" appears only when a thread is selected and the caller supplied
        // onOpenThread.
        selectedThread.value?.let { sel ->
            if (onOpenThread != null) OrbitContract(
                "Go to passage",
                { onOpenThread(sel) },
                modifier = Modifier.padding(bottom = 6.dp),
            )
        }
        // Thread id known but thread not loaded yet.
        if (threadId.value != null && selectedThread.value == null) {
            ProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp, color = ColorPalette.progress)
        }

        // Capped at 340 dp high and scrolls beyond that.
        LazyColumn(Modifier.heightIn(max = 340.dp)) {
            val roots = selectedThread.value?.comments.orEmpty()
            if (roots.isNotEmpty()) {
                // Keys join index and id, so two comments with the same id still get distinct
                // keys.
                itemsIndexed(
                    roots,
                    key = { index, comment -> "comment-$index-${comment.id}" },
                ) { _, root ->
                    ItemRowComposable(listOf(root), repo, scope, onRetry, close, ctx, existing, draft, editPrivacy, remember { mutableStateOf(0) }, selectedThread).invoke(this, 0, Composer.of(currentComposer), 0)
                }
            }

            // An error row is added after the comments, inside the list, and its retry calls
            // onRetry.
            error.value?.let { msg -> item { ErrorView(msg, onRetry) } }
        }
        Spacer(Modifier.padding(4.dp))

        val placeholder = if (existing.value != null) "Edit your comment" else "Add a comment"
        CommentInput(placeholder, draft.value, onSend = { draft.value = it })
        Picker(
            value = editPrivacy.value,
            options = CommentVisibility.entries,
            label = { it.displayName },
            onPick = { editPrivacy.value = it },
            modifier = Modifier.padding(top = 8.dp),
        )
        Row(Modifier.padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            if (existing.value != null) {
                // Leaves edit mode by clearing existing and draft. This also turns the placeholder
                // and button label back to their new-comment forms.
                OrbitContract("Cancel", {
                    existing.value = null
                    draft.value = ""
                })
            }
            Spacer(Modifier.weight(1f))
            // Posting needs no save in flight, non-blank text, and something to attach to: a
            // selected thread, a locator or a comment being edited.
            val canPost = !saving.value &&
                draft.value.isNotBlank() &&
                (selectedThread.value != null || locator != null || existing.value != null)
            // "Saving…" takes precedence over "Save", and canPost is false at the same time, so
            // the button is disabled while it shows.
            val label = when {
                saving.value -> "Saving…"
                existing.value != null -> "Save"
                else -> "Post"
            }
            VoyagerContract(label, { scope.launch { save(scope, saving, repo, locator, bookId, existing, editPrivacy, draft, selectedThread, threadId, close, error, ctx) } }, enabled = canPost)
        }
    }
}
