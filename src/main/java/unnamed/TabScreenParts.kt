package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

// TabScreens' history, releases and downloads tabs: the manga library's lists, each with the first
// commit's empty state (EmptyStateSlot for history and releases, ComposeBlockDispatcher 3 for downloads).

object FeedScreens {
    /**
     * The reading history ([history] true) or the new releases; a tap opens the entry's chapter in the reader
     * (onOpenItem(chapter url, series id)). Empty, the list shows EmptyStateSlot's card, whose button ([onFind])
     * opens Discover.
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun feedScreen(
        history: Boolean, onQueryChange: (String) -> Unit, onOpenItem: (String, String) -> Unit, onFind: () -> Unit,
        composer: Composer, changed: Int,
    ) = composer.emit {
        val state by AppUi.appContainer(LocalContext.current).series.mangaState.collectAsState()
        val rows: List<Pair<Triple<String, String, MangaKey>, String>> =
            if (history) state.history.map { Triple(it.title, it.chapterName, it.key) to it.chapterUrl }
            else state.releases.map { Triple(it.title, it.chapterName, it.key) to it.chapterUrl }
        LazyColumn {
            if (rows.isEmpty()) item { EmptyStateSlot(history, onFind).invoke(this, Composer.of(currentComposer), 0) }
            items(rows.indices.toList()) { index ->
                val (row, url) = rows[index]
                val (title, chapter, key) = row
                ListItem(
                    headlineContent = { Text(title) },
                    supportingContent = { Text(chapter) },
                    modifier = Modifier.clickable { onOpenItem(url, key.key()) },
                    // On the screen's own ground, in the app's text colours.
                    colors = ListItemDefaults.colors(Color.Transparent, Color(ColorPalette.textPrimary.toULong()), supportingColor = TextDim),
                )
            }
        }
    }

    /**
     * The chapter downloads: DownloadStatusContent (the size of the chapters on this phone and, while the list has
     * entries, Retry failed / Clear finished / Cancel all), then each download as DownloadListItemComposable's kind-0
     * row (a tap hands its series id to [onQueryChange], which opens the series), or the empty state
     * (ComposeBlockDispatcher 3).
     */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun downloadsScreen(onQueryChange: (String) -> Unit, composer: Composer, changed: Int) = composer.emit {
        val context = LocalContext.current
        val manager = AppUi.appContainer(context).series
        val state = manager.mangaState.collectAsState() as MutableState<MangaState>
        val downloads = state.value.downloads
        // The size is measured again whenever a download changes.
        val bytes = remember(downloads) { TrustedSignatures(manager, 3).invoke() as Long }
        val summary = DownloadStatusContent(context, bytes, state, manager)
        val row = DownloadListItemComposable(downloads, onQueryChange, manager, context, 0)
        val empty = ComposeBlockDispatcher(3.toByte())
        LazyColumn {
            item { Column(Modifier.padding(16.dp)) { summary.invoke(Composer.of(currentComposer), 0) } }
            if (downloads.isEmpty()) item { empty.invoke(this, Composer.of(currentComposer), 0) }
            items(downloads.size) { index -> row.invoke(this, index, Composer.of(currentComposer), 0) }
        }
    }
}

/** The discover tab's search: CommonUtils' sources screen. */
fun AtomicFieldUpdater.searchScreen(query: String, onOpen: Function1<*, *>, viewModel: Nothing?, composer: Composer, changed: Int) =
    CommonUtils.sourcesScreen(query, onOpen, viewModel, composer, changed)
