package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.launch
import top.almedor.plothaven.feature.reader.EbookReaderActivity

/**
 * The reader's pending note as its callers queue it: a locator and its quote (a passage), a locator
 * alone (an annotation's place, no quote), no locator and the PDF selection's anchor (its page), or
 * no locator and an EPUB passage's anchor (a comment on it, on the account's copy of the book).
 */
@Composable
fun NoteEditor(quote: Any?, activity: EbookReaderActivity, locator: Annotation2?, noteText: MutableState<String>) {
    val anchor = quote as? Anchor
    val remoteId = activity.lastTimestamp
    if (anchor?.kind == AnchorKind.EPUB_CFI && remoteId != null) {
        PassageComment(anchor, remoteId, activity)
        return
    }
    val place = locator ?: anchor?.pageNumber?.let { page ->
        ReaderHandoff.publication?.linearItems?.firstOrNull()?.let { pdf ->
            Annotation2(pdf.href, pdf.mediaType ?: MediaType2.PDF, null, PageDescriptor(position = page))
        }
    } ?: return
    NoteEditor((quote as? String) ?: anchor?.selectedText.orEmpty(), activity, place, noteText)
}

/** The comment editor on a passage: once posted, it shows the passage's new thread, whose comments can be edited there. */
@Composable
private fun PassageComment(anchor: Anchor, remoteId: Long, activity: EbookReaderActivity) {
    val context = LocalContext.current
    val repository = AppGraph.from(context).comments
    val scope = rememberCoroutineScope()
    val threadId = remember { mutableStateOf<Long?>(null) }
    val thread = remember { mutableStateOf<HighlightThread?>(null) }
    val reload = { threadId.value?.let { id -> scope.launch { runCatching { repository.fetch(id) }.onSuccess { thread.value = it } } }; Unit }
    CommentEditorContent(anchor, threadId, thread, anchor.selectedText, repository, scope, { activity.pendingNote.value = null }, reload, context,
        null, remember { mutableStateOf(null) }, remember { mutableStateOf("") }, remember { mutableStateOf(CommentVisibility.BOOK) },
        remember { mutableStateOf(null) }, remoteId, remember { mutableStateOf(false) })
}
