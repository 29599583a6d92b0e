/*
 * Each route reads the library state from the app container, so it recomposes when that state
 * changes. Grid routes hand BookGrid a mode, an optional shelf id, a title and a book filter. The
 * series, authors and search routes keep a saveable query, group or filter the books by it, and
 * navigate by book id or by URL-encoded name.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

// The library's route bodies: home, books by filter and shelf, series, authors, search.

private val keepAll: (List<Book>) -> List<Book> = { it }

/** The routes' grid: every book opens its page, a series line its series. */
@Composable
private fun LibraryGrid(navController: AppNavController, mode: String, shelf: String?, title: String, filter: (List<Book>) -> List<Book>) =
    BookGrid.show(mode, shelf, { id: Any? -> navController.navigate("book/$id") },
        { name: Any? -> navController.navigate("series/" + Uri.encode(name as String)) }, filter, title, null, currentComposer, 0, 0)

/**
 * collectAsState makes the calling composable recompose on each new state, so this can only run
 * inside composition.
 */
@Composable
private fun libraryState(): BookLibraryState {
    val state by AppUi.appContainer(LocalContext.current).shelves.stateFlow.collectAsState()
    return state
}

@Composable
fun HomeRoute(screen: HomeScreenContent) = LibraryGrid(screen.navController, "all", null, "Home", keepAll)

@Composable
fun BooksRoute(screen: ContextScreenContent, args: Bundle?) {
    // Missing arguments fall back to the unfiltered list, and an unknown shelf id gives an empty
    // title.
    val filter = args?.getString("filter") ?: "all"
    val shelf = args?.getString("shelf")
    // The titles are the sidebar's labels of these lists.
    val title = when (filter) {
        "reading" -> "Reading"
        "read" -> "Read"
        "unshelved" -> "Unshelved"
        "shelf" -> libraryState().shelves.firstOrNull { it.id == shelf }?.name ?: ""
        else -> "My Library"
    }
    // The filter string becomes the grid's mode, and keepAll passes on the books the grid already
    // selected for it.
    LibraryGrid(screen.navController, filter, shelf, title, keepAll)
}

/** The series or authors page: the search header, then the groups' cards, or the empty card. */
@Composable
private fun GroupList(header: ReaderScreenContent, groups: List<Map.Entry<String, List<Book>>>, empty: Byte, onOpen: (Any?) -> Unit) {
    val context = LocalContext.current
    LazyVerticalGrid(GridCells.Adaptive(140.dp), Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        // The header and the empty card span the whole row, so they sit above the adaptive columns
        // of 140dp cards.
        item(span = { GridItemSpan(maxLineSpan) }) { header.invoke(this, Composer.of(currentComposer), 0) }
        if (groups.isEmpty()) {
            item(span = { GridItemSpan(maxLineSpan) }) { ComposeBlockDispatcher(empty).invoke(this, Composer.of(currentComposer), 0) }
        }
        val cards = DownloadGroupsContent(groups, onOpen, context)
        // Group names are map keys and so unique, which lets each card keep its state when the
        // list is reordered.
        items(groups.size, { groups[it].key }) { index -> cards.invoke(this, index, Composer.of(currentComposer), 0) }
    }
}

/**
 * The query is trimmed, and an empty query matches every group because every string contains the
 * empty string. " tolk " matches a series whose books have "Tolkien" in their author line.
 */
private fun groupMatches(name: String, books: List<Book>, query: String) =
    name.contains(query.trim(), ignoreCase = true) || books.any { it.authorLine.contains(query.trim(), ignoreCase = true) }

@Composable
fun SeriesListRoute(screen: ControllerScreenContent) {
    val query = rememberSaveable { mutableStateOf<Any?>("") }
    // Books without a series are dropped, and the groups are sorted by name ignoring case.
    val groups = libraryState().books.filter { it.series != null }.groupBy { it.series!! }.toSortedMap(String.CASE_INSENSITIVE_ORDER)
        .filter { (name, books) -> groupMatches(name, books, query.value as String) }.entries.toList()
    // The name is URL-encoded so that slashes and spaces in it survive as one route segment.
    GroupList(ReaderScreenContent(query, 1), groups, 14) { name -> screen.navController.navigate("series/" + Uri.encode(name as String)) }
}

@Composable
fun SeriesRoute(screen: ContextScreenContent, args: Bundle?) {
    val name = args?.getString("name") ?: ""
    // The series must match exactly, case included.
    LibraryGrid(screen.navController, "all", null, name) { books -> books.filter { it.series == name } }
}

@Composable
fun AuthorsRoute(screen: ControllerScreenContent) {
    val query = rememberSaveable { mutableStateOf<Any?>("") }
    // A book appears under each of its authors, so a co-written book is listed in several groups.
    // Unlike the series list, only the author name is searched.
    val groups = libraryState().books.flatMap { book -> book.authors.map { it to book } }
        .groupBy({ it.first }, { it.second }).toSortedMap(String.CASE_INSENSITIVE_ORDER)
        .filter { (name, _) -> name.contains((query.value as String).trim(), ignoreCase = true) }.entries.toList()
    GroupList(ReaderScreenContent(query, 2), groups, 15) { name -> screen.navController.navigate("author/" + Uri.encode(name as String)) }
}

@Composable
fun AuthorRoute(screen: ContextScreenContent, args: Bundle?) {
    val name = args?.getString("name") ?: ""
    // An author matches only by exact membership in the book's author list.
    LibraryGrid(screen.navController, "all", null, name) { books -> books.filter { name in it.authors } }
}

/** Library search: the books, then the saved comics, whose title or author holds every word typed. */
@Suppress("UNCHECKED_CAST")
@Composable
fun SearchRoute(screen: NavCallbackLambdas) {
    val context = LocalContext.current
    val container = AppUi.appContainer(context)
    val query = rememberSaveable { mutableStateOf<Any?>("") }
    val text = query.value as String
    val savedState by container.mangaDownloads.mangaStore.state.collectAsState()
    // A blank query shows nothing instead of the whole library. BookGrid.matches decides which
    // books are hits.
    val books = if (text.isBlank()) emptyList() else libraryState().books.filter { BookGrid.matches(it, text) }
    // Splitting on single spaces and dropping blanks turns "ring  lord" into "ring" and "lord".
    // Both words must then appear somewhere in the title and author text, in any order.
    val words = text.split(' ').filter { it.isNotBlank() }
    val series = if (text.isBlank()) emptyList() else savedState.series.values.filter { s ->
        s.inLibrary && words.all { (s.title + " " + (s.author ?: "")).contains(it, ignoreCase = true) }
    }
    // Clicks on books and on series open their own routes, and any other item does nothing.
    val onOpen: (Any?) -> Unit = { item ->
        when (item) {
            is Book -> screen.navController.navigate("book/${item.id}")
            is Series -> screen.navController.navigate("manga/series/" + Uri.encode(item.key.key()))
        }
    }
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        item { ReaderScreenContent(query, 5).invoke(this, Composer.of(currentComposer), 0) }
        // The empty card also shows for a blank query, since both lists are empty then.
        if (books.isEmpty() && series.isEmpty()) {
            item { ComposeBlockDispatcher(27).invoke(this, Composer.of(currentComposer), 0) }
        }
        val bookRows = DownloadGroupsContent(books, context, onOpen, 5)
        // Rows are keyed by book id, and the series rows below by series key, so rows keep their
        // state across updates.
        items(books.size, { books[it].id }) { index -> bookRows.invoke(this, index, Composer.of(currentComposer), 0) }
        val seriesRows = DownloadGroupsContent(series, context, onOpen, 6)
        items(series.size, { series[it].key.key() }) { index -> seriesRows.invoke(this, index, Composer.of(currentComposer), 0) }
    }
}
