/*
 * Provides the actions and list builders for the ebook reader's sheets, plus a backup setting
 * choice. SearchAction runs one in-book text search at a time and stores its hits. ThreeArgActions
 * and AnnotationListContent take a LazyListScope as their argument and add rows to it; each row
 * moves the reader through readerFragment and then dismisses. ThreeArgActions switches on its kind
 * byte: kind 5 handles a backup frequency choice, and every other kind builds the search results
 * list.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import top.almedor.plothaven.feature.reader.EbookReaderActivity

/** The in-book search's find action (as SearchPanel's): an empty query or a running search does nothing. */
class SearchAction(
    private val scope: CoroutineScope,
    private val query: MutableState<Any?>,
    private val searching: MutableState<Any?>,
    private val publication: BookDocument,
    private val results: MutableState<Any?>,
    @Suppress("unused") private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        val text = (query.value as String).trim()
        // A blank query, or a search that is still running, returns at once; searching must hold a
        // Boolean.
        if (text.isEmpty() || searching.value as Boolean) return
        // Set before the launch, so a second tap while the search runs is ignored.
        searching.value = true
        scope.launch {
            // The new hits replace the previous results, and searching is cleared only after they
            // are stored.
            results.value = searchText(publication, text)
            searching.value = false
        }
    }
}

/**
 * Kind 5: the backup frequency choice; choosing one other than "off" with no folder set asks for the folder.
 * Kind 23: the in-book search results, each opening its place (as SearchPanel's list).
 */
class ThreeArgActions(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Byte) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        // Kind 5 stores the frequency and then checks the current settings; every other kind
        // treats its fields as the search results list.
        if (kind.toInt() == 5) {
            val frequency = arg as String
            (second as AppContainer).appHost.store.update { copy(autoBackup = frequency) }
            val settings = (third as ObservableStateHolder).getValue() as AppSettings
            // The folder picker opens only for a frequency other than "off" when no backup folder
            // is set; "off" never opens it.
            if (frequency != "off" && settings.folderUri == null) (first as ResultLauncher).launch(null)
            return
        }
        // For the results list, first holds the hits, second runs after a jump, and third is the
        // reader activity.
        val found = first as List<Annotation2>
        val onNavigate = second as () -> Unit
        val activity = third as EbookReaderActivity
        (arg as LazyListScope).items(found) { hit ->
            Column(Modifier.fillMaxWidth().clickable { activity.readerFragment?.go(hit); onNavigate() }.padding(vertical = 10.dp)) {
                hit.title?.let { Text(it, color = ReaderColors.caption, style = ReaderTypography.caption) }
                // Each hit shows the text before, at and after the match, with missing parts left
                // blank, wrapped in ellipses and cut to three lines.
                Text("\u2026${hit.text.before.orEmpty()}${hit.text.highlight.orEmpty()}${hit.text.after.orEmpty()}\u2026", style = ReaderTypography.body, maxLines = 3)
            }
        }
    }
}

/** The contents sheet's list (as TocPanel's): the table of contents, or the book's bookmarks or highlights and notes by progress. */
class AnnotationListContent(
    private val activity: EbookReaderActivity,
    private val publication: BookDocument,
    private val annotations: List<BookAnnotation>,
    private val tab: MutableState<Any?>,
    private val locator: Annotation2?,
    private val onDismiss: () -> Unit,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        val scope = arg as LazyListScope
        // Any tab other than "Contents" lists annotations: "Bookmarks" shows bookmarks, and every
        // other value shows highlights and notes.
        if (tab.value == "Contents") {
            // Top-level entries come at depth 0, and each level adds 16 dp of indent to the base
            // 20, so depth 2 starts at 52 dp.
            scope.items(activity.flattenToc(0, publication.metadata.toc)) { (link, depth) ->
                val current = locator?.href?.toString() == link.href.toString().substringBefore('#')
                // The entry whose href matches the reader's current location is bold; the link's
                // fragment is dropped first, so "ch1.xhtml#s2" matches a location in "ch1.xhtml".
                Text(
                    link.title ?: link.href.toString(),
                    Modifier.fillMaxWidth().clickable {
                        // A link with no locator only closes the sheet.
                        publication.locatorFor(link.href.toString())?.let { activity.readerFragment?.go(it) }
                        onDismiss()
                    }.padding(start = (20 + 16 * depth).dp, end = 20.dp, top = 12.dp, bottom = 12.dp),
                    fontWeight = if (current) FontWeight.Bold else null,
                )
            }
        } else {
            val kinds = if (tab.value == "Bookmarks") setOf(AnnotationKind.BOOKMARK) else setOf(AnnotationKind.HIGHLIGHT, AnnotationKind.NOTE)
            scope.items(annotations.filter { it.kind in kinds }) { annotation ->
                activity.AnnotationRow(annotation) {
                    // A stored locator that fails to parse is ignored, and the sheet still closes.
                    runCatching { Annotation2.fromJson(JSONObject(annotation.locator)) }.getOrNull()?.let { activity.readerFragment?.go(it) }
                    onDismiss()
                }
            }
        }
    }
}

/** The restore dialog's confirm button label (ComposeBlockDispatcher's kind 4, "Restore"). */
val SheetParts.confirmContent: Any get() = ComposeBlockDispatcher(4.toByte())
