package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import top.almedor.plothaven.feature.reader.EbookReaderActivity

/**
 * The reader's pending note as its callers queue it: a locator and its quote (a passage), a locator
 * alone (an annotation's place, no quote), or no locator and the PDF selection's anchor (its page).
 */
@Composable
fun NoteEditor(quote: Any?, activity: EbookReaderActivity, locator: Annotation2?, noteText: MutableState<String>) {
    val anchor = quote as? Anchor
    val place = locator ?: anchor?.pageNumber?.let { page ->
        ReaderHandoff.publication?.linearItems?.firstOrNull()?.let { pdf ->
            Annotation2(pdf.href, pdf.mediaType ?: MediaType2.PDF, null, PageDescriptor(position = page))
        }
    } ?: return
    NoteEditor((quote as? String) ?: anchor?.selectedText.orEmpty(), activity, place, noteText)
}
