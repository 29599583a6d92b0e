package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import kotlinx.coroutines.CoroutineScope
import top.almedor.plothaven.feature.reader.EbookReaderActivity

// The reader's contents and search sheets are the first commit's BackupSettingsScreen variants 3 and 4.

/** The contents, bookmarks and notes sheet (BackupSettingsScreen variant 3; tab holds the selected tab's label). */
@Suppress("UNCHECKED_CAST")
@Composable
fun TocPanel(
    title: String, activity: EbookReaderActivity, publication: BookDocument, locator: Annotation2?, onDismiss: () -> Unit,
    tab: MutableState<String>, annotations: State<BookLibraryState>,
) {
    // collectAsState's state is a snapshot MutableState; variant 3 reads it only through getValue().
    BackupSettingsScreen(title, activity, publication, locator, onDismiss, tab as MutableState<Any?>, annotations as MutableState<Any?>)
        .invoke(Composer.of(currentComposer), 0)
}

/** The in-book search sheet (BackupSettingsScreen variant 4; query holds the query text). */
@Suppress("UNCHECKED_CAST")
@Composable
fun SearchPanel(
    scope: CoroutineScope, publication: BookDocument, query: MutableState<String>, searching: MutableState<Boolean>,
    results: MutableState<List<Annotation2>?>, onDismiss: () -> Unit, activity: EbookReaderActivity,
) {
    BackupSettingsScreen(
        scope, publication, query as MutableState<Any?>, searching as MutableState<Any?>, results as MutableState<Any?>,
        onDismiss, activity,
    ).invoke(Composer.of(currentComposer), 0)
}

/** The compiled name of the activity's search sheet, as SwitchedLambda's kind 12 calls it. */
@Suppress("UNUSED_PARAMETER")
fun EbookReaderActivity.SearchPanel(document: BookDocument, onClose: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int) {
    composer.emit { SearchSheet(document, onClose) }
}
