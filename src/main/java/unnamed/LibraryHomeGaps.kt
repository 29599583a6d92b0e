package unnamed

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
        Surface(shape = CornerShapes.MEDIUM) {
            Column(Modifier.padding(vertical = 16.dp)) {
                SheetContent(ids, manager, name, error, state, editing, rename, deleted, onDismiss).invoke(Composer.of(currentComposer), 0)
            }
        }
    }
}

/**
 * The library grid: the count header (with the checking note), then the series shown under the search and
 * category filter; a tap opens a series' sheet, a long press selects it (taps then add to the selection).
 * An empty library offers the way to find a first series.
 */
@Suppress("UNUSED_PARAMETER")
class FeedGridContent(
    val feedList: List<Series>, val feeds: List<Series>, val websites: List<Series>, val onFind: Function0<*>,
    val searchQuery: MutableState<Any?>, val repository: MangaDownloadManager, val context: Context, val toggleState: MutableState<Any?>,
    val selectedLanguage: MutableState<Any?>, val screens: State<*>, val filteredFeeds: MutableState<Any?>, val refreshing: State<*>,
    val onOpen: Function2<*, *, *>, val onInfo: Function1<*, *>, val selection: MutableState<Any?>, val selectedFeed: MutableState<Any?>,
) : (LazyGridScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyGridScope) {
        if (feedList.isEmpty()) {
            scope.item(span = { GridItemSpan(maxLineSpan) }) {
                TextButton({ onFind.invoke() }) { Text("Find your first series") }
            }
            return
        }
        scope.item(span = { GridItemSpan(maxLineSpan) }) {
            // ComposeLambda2's kind 9 wording; that body takes a list's item scope, not a grid's.
            val checking = if (refreshing.value == true) " \u00B7 checking for new chapters\u2026" else ""
            Text("${websites.size} " + (if (websites.size == 1) "title" else "titles") + checking, style = AppTypography.caption)
        }
        scope.items(websites.size, key = { websites[it].key.key() }) { index ->
            val series = websites[index]
            val id = series.key.key()
            @Suppress("UNCHECKED_CAST")
            val selected = selection.value as Set<String>
            Column(Modifier.combinedClickable(
                onClick = { if (selected.isEmpty()) selectedFeed.value = series else selection.value = if (id in selected) selected - id else selected + id },
                onLongClick = { selection.value = selected + id },
            )) {
                CoverImage.render(MangaDownloadManager.coverImage(series), series.title, Modifier.fillMaxWidth().aspectRatio(2f / 3f), null, currentComposer, 0, 8)
                Text(series.title, maxLines = 2, style = AppTypography.body)
                Text("${series.unreadCount()} unread", style = AppTypography.caption)
            }
        }
    }
}
