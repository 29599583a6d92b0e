package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import top.almedor.plothaven.feature.reader.MangaReaderActivity

// The route bodies of a manga series' screen and its migration.

/**
 * manga/series/{id}: ScreenContentRenderer's list for the series, its chapters narrowed by the chapter filter
 * that the app settings keep per series (which chapters, the group, newest or oldest first) and by the typed
 * chapter name. Details the source hasn't given yet load when the screen opens; a chapter opens in the reader.
 */
@Composable
fun MangaSeriesRoute(screen: ContextScreenContent, args: Bundle?) {
    val seriesId = args?.getString("id") ?: return
    val context = screen.context
    val container = getAppContainer(context)
    val manager = container.mangaDownloads
    val state by manager.mangaState.collectAsState()
    val overrides by manager.mangaOverridesState.collectAsState()
    val settings by container.appHost.settingsState.collectAsState()
    val windowSize = currentComposer.consume(WindowSizing.WINDOW_INFO)
    val scope = rememberCoroutineScope()
    val refreshing = remember { mutableStateOf<Any?>(false) }
    val message = remember { mutableStateOf<Any?>(null) }
    val editCategories = remember { mutableStateOf<Any?>(false) }
    val synopsisOpen = remember { mutableStateOf<Any?>(false) }
    val chapterQuery = remember { mutableStateOf<Any?>("") }
    val chapterMenu = remember { mutableStateOf<Any?>(false) }
    val groupMenu = remember { mutableStateOf<Any?>(false) }
    val selected = remember { mutableStateOf<Any?>(emptySet<String>()) }
    // Looked up as findManga does: the library first, then the series browsed or refreshed outside it.
    val series = state.series[seriesId] ?: overrides[seriesId]
    LaunchedEffect(seriesId) {
        val known = manager.findManga(seriesId)
        if (known != null && !known.detailsLoaded) RefreshCallable(scope, refreshing, message, manager, seriesId, 4).invoke()
    }
    if (series == null) {
        Text("This series isn't available.", Modifier.fillMaxSize())
        return
    }
    val filter = settings.chapterFilters[seriesId] ?: ChapterFilter()
    val query = (chapterQuery.value as String).trim()
    val ordered = series.chapters.sortedWith(ChapterOrder(20))
    val chapters = (if (filter.newestFirst) ordered.reversed() else ordered).filter { chapter ->
        (filter.group == null || chapter.scanlator == filter.group) &&
            (query.isEmpty() || chapter.name.contains(query, ignoreCase = true)) &&
            when (filter.show) {
                "Unread" -> !chapter.read
                "Read" -> chapter.read
                "Bookmarked" -> chapter.bookmark
                "Downloaded" -> manager.isChapterDownloaded(series.key, chapter.url)
                else -> true
            }
    }
    val groups = series.chapters.mapNotNull { it.scanlator }.distinct()
    val downloads = LinkedHashMap<String, ChapterDownload>()
    for (download in state.downloads) if (download.key == series.key) downloads[download.chapterUrl] = download
    val openChapter: (Any?, Any?) -> Unit = { id, chapterUrl ->
        context.startActivity(
            Intent(context, MangaReaderActivity::class.java).putExtra("series", id as String).putExtra("chapter", chapterUrl as String?)
                .putExtra("fromSeries", true).apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) },
        )
    }
    val content = ScreenContentRenderer(
        series, chapters, { screen.navController.popBackStack() }, windowSize, manager, editCategories,
        if (series.lastReadAt != null) "Continue reading" else "Start reading", openChapter, seriesId,
        MangaDownloadManager.selectChapter(series), RouteAction(screen.navController, 6), scope, refreshing, message,
        RouteAction(screen.navController, 7), synopsisOpen, chapterQuery, filter.newestFirst, context, groups, filter.show,
        chapterMenu, filter.group, groupMenu, selected, downloads,
    )
    val padding = WindowSizing.horizontalPadding(windowSize)
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(padding.dp, 0.dp, padding.dp, 40.dp)) {
        @Suppress("UNCHECKED_CAST")
        (content as (LazyListScope) -> Unit).invoke(this)
    }
    // The header's "Edit" opens the category editor for this series.
    if (editCategories.value == true) ListLayouts.listDialog(listOf(seriesId), { editCategories.value = false }, currentComposer, 0)
}

/** manga/migrate/{id}: the other sources' matches for the series; a migration opens the series it moved to. */
@Composable
fun MangaMigrateRoute(screen: ControllerScreenContent, args: Bundle?) {
    val seriesId = args?.getString("id") ?: return
    ShelfRuleHelpers.SeriesScreen(
        0, Composer.of(currentComposer), seriesId, { screen.navController.popBackStack() }, RouteAction(screen.navController, 8),
    )
}
