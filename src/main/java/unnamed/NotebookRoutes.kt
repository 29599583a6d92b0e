/*
 * Compose route bodies for the notebook of annotations, the shelf list and editor, and the reading
 * stats. Notebook data flows from library state through notebookState, then narrowed by tag and
 * query, then listedUnder by the selected filter, before rows are drawn. Tapping a row launches a
 * coroutine that opens the book at the annotation's locator. The stats screen chooses between
 * phone figures that phoneStats computes from recorded sessions and account figures loaded in a
 * LaunchedEffect. It then draws them through StatsSections, which hands each section to
 * ActivityContent by a kind byte.
 */
package unnamed

import android.os.Bundle
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

// The route bodies of the notebook, the smart shelves and the reading stats.

/** The notebook's state: the books that hold annotations, and every annotation, newest first. */
fun notebookState(library: BookLibraryState): NotebookUiState {
    // Sorting first keeps both the flat list and each book's group newest first, because groupBy
    // keeps the order in which items arrive.
    val annotations = library.annotations.sortedByDescending { it.updatedAt }
    val books = library.books.associateBy { it.id }
    // Annotations whose bookId matches no library book get no entry but stay in the flat list;
    // narrowed later drops them too, because their title lookup fails.
    val entries = annotations.groupBy { it.bookId }.mapNotNull { (id, list) -> books[id]?.let { NotebookEntry(it, list) } }
    return NotebookUiState(entries, annotations)
}

/** The annotations of the books of [tag] (a format; null for all) whose passage, note, chapter or book matches [query]. */
fun NotebookUiState.narrowed(tag: Any?, query: String): NotebookUiState {
    // A null tag keeps every entry; otherwise the book's format must equal the tag.
    val entries = entries.filter { tag == null || it.details.format == tag }
    // The map holds titles of the kept books only, so the lookup below also discards annotations
    // of books the tag filtered out.
    val titles = entries.associate { it.details.id to it.details.title }
    val annotations = annotations.filter { item ->
        val title = titles[item.bookId] ?: return@filter false
        // The query is trimmed before matching, so "  dune " matches a title containing "Dune". A
        // blank query keeps every annotation of a kept book, and a null quote, note or chapter is
        // skipped by listOfNotNull.
        query.isBlank() || listOfNotNull(item.quote, item.note, item.chapter, title).any { it.contains(query.trim(), ignoreCase = true) }
    }
    return NotebookUiState(entries, annotations)
}

/** Whether an annotation is listed under a notebook filter (Highlights counts every annotation but bookmarks). */
fun Annotation.listedUnder(filter: Any?): Boolean = when (filter) {
    "Notes" -> type == BookmarkType.NOTE
    "Bookmarks" -> type == BookmarkType.BOOKMARK
    else -> type != BookmarkType.BOOKMARK
}

/**
 * Notebook screen: the search and filter header, a row of tag chips, then either the empty message
 * or one row per annotation under the current filter.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NotebookRoute(screen: ContextLambdas) {
    val context = LocalContext.current
    val container = appContainer(screen.context)
    val library by container.library.state.collectAsState()
    val all = remember(library) { notebookState(library) }
    // The holder is remembered once but its value is overwritten on each recomposition, so the
    // chip row always reads the latest unnarrowed state through the same object.
    val allState = remember { mutableStateOf<Any?>(all) }.also { it.value = all }
    val query = remember { mutableStateOf<Any?>("") }
    val filter = remember { mutableStateOf<Any?>("Highlights") }
    val tag = remember { mutableStateOf<Any?>(null) }
    val tagFilter = remember { mutableStateOf<Any?>(null) }
    // Narrowing reruns only when the notebook state, tag or query changes; the Highlights, Notes
    // or Bookmarks filter is applied afterwards, so switching filters does not narrow again.
    val visible = remember(all, tag.value, query.value) { all.narrowed(tag.value, query.value as String) }
    val visibleState = remember { mutableStateOf<Any?>(visible) }.also { it.value = visible }
    val shown = visible.annotations.filter { it.listedUnder(filter.value) }
    // Every annotation in shown passed narrowed's title lookup, so its book is among the visible
    // entries and getValue below cannot miss.
    val books = visible.entries.associate { it.details.id to it.details }
    val scope = rememberCoroutineScope()
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        item { HighlightsScreenContent(query, filter, visibleState, 1).invoke(this, Composer.of(currentComposer), 0) }
        item {
            FlowRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The chip row receives allState, the state before tag and query narrowing,
                // together with the tag and tagFilter holders.
                HighlightsScreenContent(allState, tag, tagFilter, 0).invoke(this, Composer.of(currentComposer), 0)
            }
        }
        if (shown.isEmpty()) {
            // The holders are typed Any?, and both were created with string values, so they are
            // passed on as State<String>.
            @Suppress("UNCHECKED_CAST")
            item { Box(Modifier.fillMaxWidth()) { ReaderEmptyContent(filter as State<String>, query as State<String>)() } }
        } else {
            // Keying rows by annotation id keeps each row's state when filtering removes or
            // reorders items.
            items(shown, key = { it.id }) { annotation ->
                val book = books.getValue(annotation.bookId)
                NotebookRow(annotation, book) {
                    // The coroutine lives in the route's remembered scope and is cancelled when
                    // the route leaves composition; the locator makes the book open at the
                    // annotation's place.
                    scope.launch { BookOpenCoroutine(null, null, book.id).openBook(book, context, book.id, container, annotation.locator) }
                }
            }
        }
    }
}

/** One annotation: its book and place, the passage and the note; a tap opens the book there. */
@Composable
private fun NotebookRow(annotation: Annotation, book: Book, onClick: () -> Unit) {
    // The first line joins title, chapter (left out when null) and progress as a whole percent.
    // For example, progress 0.427f gives 42.7, truncated to "42%".
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 10.dp)) {
        Text(
            listOfNotNull(book.title, annotation.chapter, "${(annotation.progress * 100f).toInt()}%").joinToString(" \u00b7 "),
            color = TextDim, style = MediumLabelStyle,
        )
        // Blank or null quotes and notes draw nothing; a quote is wrapped in curly quotes and cut
        // to four lines.
        annotation.quote?.takeIf { it.isNotBlank() }?.let { Text("\u201c$it\u201d", maxLines = 4) }
        annotation.note?.takeIf { it.isNotBlank() }?.let { Text(it, color = Color(ColorPalette.link.toULong())) }
    }
}

@Composable
fun MagicShelfRoute(screen: ContextScreenContent, args: Bundle?) {
    // With no arguments or no id, the route draws nothing.
    val id = args?.getString("id") ?: return
    val nav = screen.navController
    ShelfRuleHelpers.MagicShelfBooks(id, RouteAction(nav, 0), RouteAction(nav, 11), RouteAction(nav, 13), Composer.of(currentComposer), 0)
}

@Composable
fun MagicShelfEditRoute(screen: ControllerScreenContent, args: Bundle?) {
    // The sidebar's "magic-edit/new" opens the editor on no shelf.
    val id = args?.getString("id")?.takeIf { it != "new" }
    // Missing arguments also give a null id, the same as "new".
    ShelfRuleHelpers.MagicShelfEditor(id, RouteAction(screen.navController, 5), Composer.of(currentComposer), 0)
}

/**
 * This phone's reading as the stats screen shows it: the recorded sessions by day, hour of day, weekday
 * and genre; the streaks count days with reading up to today (or up to yesterday, while today has none).
 */
internal fun phoneStats(sessions: List<ReadingSessionRecord>, books: List<Book>, today: LocalDate = LocalDate.now()): StatsView {
    // Sessions are bucketed in the device's current zone, so the same records can land on other
    // days or hours after a zone change.
    val zone = ZoneId.systemDefault()
    // The keys are ISO yyyy-MM-dd strings, which sort in date order, so the days map comes out
    // chronological.
    val days = sortedMapOf<String, Long>()
    val hours = LongArray(24)
    val weekdays = LongArray(7)
    val genres = LinkedHashMap<String, Long>()
    for (session in sessions) {
        val start = Instant.ofEpochMilli(session.start).atZone(zone)
        val seconds = session.seconds.toLong()
        // A day's seconds add up across sessions, keyed by the start date, so a session that
        // crosses midnight counts wholly on the day it began.
        days.merge(start.toLocalDate().toString(), seconds, Long::plus)
        hours[start.hour] += seconds
        // dayOfWeek.value runs from 1 for Monday to 7 for Sunday, so index 0 is Monday.
        weekdays[start.dayOfWeek.value - 1] += seconds
        // A session with several genres adds its full time to each one, so genre totals can exceed
        // the reading total.
        for (genre in session.genres) genres.merge(genre, seconds, Long::plus)
    }
    val dates = days.keys.map(LocalDate::parse).toSet()
    var longest = 0
    var run = 0
    for (date in dates.sorted()) {
        // A run grows only when the previous calendar day also had reading. For example, reading
        // on days 1, 2, 3 and 5 gives runs 1, 2, 3, 1 and a longest streak of 3.
        run = if (date.minusDays(1) in dates) run + 1 else 1
        longest = maxOf(longest, run)
    }
    // Counting starts from yesterday when today has no reading yet, so reading yesterday and the
    // two days before gives 3, not 0. With neither today nor yesterday, the streak is 0.
    var day = if (today in dates) today else today.minusDays(1)
    var current = 0
    while (day in dates) {
        current++
        day = day.minusDays(1)
    }
    val listening = sessions.filter { it.kind == SessionKind.AUDIOBOOK }.sumOf { it.seconds.toLong() }
    // This keeps audio books that are started but not finished, with progress strictly between 0
    // and 1.
    val inProgress = books.filter { it.format == BookFormat.AUDIO && it.progress > 0f && it.progress < 1f }.map { it.title to it.progress }
    val recent = sessions.sortedByDescending { it.start }.take(10).map { BookRef(it.title, it.kind, it.start, null, it.seconds.toLong()) }
    // Reading time is all session seconds minus audiobook seconds, so audiobook sessions count
    // only as listening.
    return StatsView(
        current, longest, dates.size, days, hours.toList(), weekdays.toList(), genres.entries.sortedByDescending { it.value }.map { it.key to it.value },
        sessions.sumOf { it.seconds.toLong() } - listening, sessions.size, listening, inProgress, null, recent,
    )
}

/**
 * Phone stats are recomputed whenever recorded sessions or the library change; account stats are
 * loaded separately into their own holders.
 */
@Composable
fun StatsRoute() {
    val context = LocalContext.current
    val container = appContainer(context)
    val settings by container.settingsStore.state.collectAsState()
    val recorded by container.settings.stats.state.collectAsState()
    val library by container.library.state.collectAsState()
    val accountType = remember { mutableStateOf(AccountType.PHONE) }
    val loading = remember { mutableStateOf(false) }
    val error = remember { mutableStateOf<String?>(null) }
    val accountStats = remember { mutableStateOf<StatsView?>(null) }
    // Keyed on the selection, so each switch cancels a running load and launches
    // AccountStatsLoader again with the loading, error and result holders.
    LaunchedEffect(accountType.value) { AccountStatsLoader(true, accountType, loading, error, context, accountStats).load() }
    val phone = remember(recorded, library) { phoneStats(recorded.sessions, library.books) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        PageHeader("Reading stats")
        // The account's stats come from the server, so they are offered only when signed in.
        if (settings.account != null) {
            // The selected index is the enum ordinal, and a tap maps the index back through
            // AccountType.entries, so the labels must stay in the enum's order.
            SegmentedControl(listOf("This phone", "Account"), accountType.value.ordinal, { accountType.value = AccountType.entries[it] })
        }
        val onAccount = accountType.value == AccountType.ACCOUNT
        if (onAccount && loading.value) CircularProgressIndicator(color = ProgressColor)
        // Errors show only while the account view is selected.
        error.value?.takeIf { onAccount }?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Account stats stay null until loaded, and until then no sections are drawn.
        val stats = if (onAccount) accountStats.value else phone
        if (stats != null) StatsSections(stats)
    }
}

/** The totals, then ActivityContent's sections: the days grid, hours, weekdays, genres, audiobooks and recent sessions. */
@Composable
private fun StatsSections(stats: StatsView) {
    // All three zero means nothing recorded; phone stats built from no sessions hit this branch.
    if (stats.sessions == 0 && stats.totalSeconds == 0L && stats.listeningSeconds == 0L) {
        Text("No reading yet. Time spent in a book shows here.", color = TextDim)
        return
    }
    Text("${stats.currentStreak} day streak \u00b7 longest ${stats.longestStreak} \u00b7 ${ComposeUtils.pluralize(stats.totalDays, "day")} of reading")
    // The listening part appears only when above zero.
    Text(
        listOfNotNull(
            "Reading ${CommonUtils.formatDuration(stats.totalSeconds)}",
            ComposeUtils.pluralize(stats.sessions, "session"),
            stats.listeningSeconds.takeIf { it > 0 }?.let { "Listening ${CommonUtils.formatDuration(it)}" },
        ).joinToString(" \u00b7 "),
        color = TextDim,
    )
    // The kind byte picks which ActivityContent section draws; these first three draw even when
    // their data is empty.
    StatsSection("Reading days", ActivityContent(stats, 0.toByte()))
    StatsSection("Time of day", ActivityContent(stats, 1.toByte()))
    StatsSection("Day of week", ActivityContent(stats, 2.toByte()))
    // The genre bars need at least one genre.
    if (stats.genres.isNotEmpty()) StatsSection("Genres", ActivityContent(stats, 3.toByte()))
    // These last sections are left out when they have no data.
    if (stats.audiobooksInProgress.isNotEmpty()) StatsSection("Audiobooks in progress", ActivityContent(stats, 4.toByte()))
    if (stats.recent.isNotEmpty()) StatsSection("Recent", ActivityContent(stats, 5.toByte()))
}

@Composable
private fun StatsSection(title: String, content: ActivityContent) {
    Text(title, style = MaterialTheme.typography.titleMedium)
    // Through Function2's invoke: ActivityContent's (Composer, int) overload is the genre bars alone.
    (content as (Any?, Any?) -> Any?).invoke(Composer.of(currentComposer), 0)
}
