package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.runtime.Composer as RealComposer

// The manga library home (CommonUtils.categoryListScreen): its grid, series sheet and category editor.

@Suppress("UNCHECKED_CAST")
private fun RealComposer.show(content: @Composable () -> Unit) {
    (content as (RealComposer, Int) -> Unit).invoke(this, 0)
}

/** Whether the library is checking its series for new chapters (the header's "checking" note). */
val MangaDownloadManager.statusFlow get() = restoringState

/** A series' sheet (read, info, categories, download, mark read, remove): ReaderScreenLambda's kind 4. */
typealias FeedDetailContent = ReaderScreenLambda

/** The category editor (SheetContent's kind 3) for the series ids in [ids], in a dialog. */
@Suppress("UNUSED_PARAMETER")
fun ListLayouts.listDialog(ids: List<*>, onDismiss: Function0<*>, composer: RealComposer, changed: Int) = composer.show {
    val manager = UiSupport.appGraph(LocalContext.current).series
    val state = remember { mutableStateOf<Any?>(manager.mangaState.value) }
    LaunchedEffect(manager) { manager.mangaState.collect { state.value = it } }
    val name = remember { mutableStateOf<Any?>("") }
    val error = remember { mutableStateOf<Any?>(null) }
    val editing = remember { mutableStateOf<Any?>(null) }
    val rename = remember { mutableStateOf<Any?>(null) }
    val deleted = remember { mutableStateOf<Any?>(null) }
    Dialog({ onDismiss.invoke() }) {
        Surface(shape = CornerShapes.MEDIUM, color = DialogContainerColor) {
            Column(Modifier.padding(vertical = 16.dp)) {
                SheetContent(ids, manager, name, error, state, editing, rename, deleted, onDismiss).invoke(Composer.of(currentComposer), 0)
            }
        }
    }
}

/**
 * The library grid as the library home builds it: ResultsListContent (the empty state, the header with the
 * title filter and category menu, the continue-reading row, the count, then a card per shown series). Its
 * arguments come in the home's order: every series, those with unread chapters, those shown, the way to find a
 * first series, the title filter, the manager, the context, the category menu's state, the chosen category, the
 * manga state, the category editor's ids, the checking flag, open a chapter, open a series, the selection and
 * the series whose sheet is open.
 */
@Suppress("UNCHECKED_CAST")
fun FeedGridContent(
    feedList: List<Series>, feeds: ArrayList<Series>, websites: List<Series>, onFind: Function0<*>,
    searchQuery: MutableState<Any?>, repository: MangaDownloadManager, context: Context, toggleState: MutableState<Any?>,
    selectedLanguage: MutableState<Any?>, screens: State<*>, filteredFeeds: MutableState<Any?>, refreshing: State<*>,
    onOpen: Function2<*, *, *>, onInfo: Function1<*, *>, selection: MutableState<Any?>, selectedFeed: MutableState<Any?>,
): ResultsListContent = ResultsListContent(
    feedList, feeds as ArrayList<Any?>, websites, onFind as () -> Unit, searchQuery as MutableState<String>, repository, context,
    toggleState as MutableState<Any>, selectedLanguage as MutableState<String>, screens as MutableState<Boolean>, filteredFeeds as MutableState<Any>,
    refreshing as State<Boolean>, onOpen as (String, String) -> Unit, onInfo as (String) -> Unit,
    selection as MutableState<Set<String>>, selectedFeed as MutableState<String>,
)
