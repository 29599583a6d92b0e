/*
 * Renders a library book list as a lazy column, keeping the books the list mode, the caller's
 * filter, the chosen format and the search words allow, then sorting them. show takes untyped
 * arguments, casts them and emits Grid. Grid collects the shelves state flow, keeps the toolbar
 * choices in remembered states, and rebuilds the visible list from them on every recomposition.
 * inMode and matches are the per-book tests the list applies. A tap on a card or its row calls
 * onOpen with the book id, while Read and Listen launch the book opener in the composition's
 * coroutine scope.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composer as RealComposer

/**
 * The shared book grid of the library routes and the magic shelves: a title row with the caller's actions, the
 * list toolbar (search, format, sort, card size), then the cards of the books that [mode] (all, reading, read,
 * unshelved, shelf with [shelf]) and the caller's filter keep. A card opens the book's page; Read and Listen open
 * the book itself.
 */
object BookGrid {
    /**
     * Casts its erased arguments to Grid's parameter types and emits Grid; the composer flags
     * changed and default are not read.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun show(
        mode: String, shelf: Any?, onOpen: Function1<*, *>, onOpenSeries: Function1<*, *>, filter: Function1<*, *>, title: String,
        actions: Function3<*, *, *, *>?, c: RealComposer, changed: Int, default: Int,
    ) = c.emit {
        // Arguments go to Grid by position, so this order must match Grid's parameters; shelf must
        // be a String or null, or its cast throws.
        Grid(mode, shelf as String?, onOpen as (Any?) -> Any?, onOpenSeries as (Any?) -> Any?, filter as (List<Book>) -> List<Book>, title,
            actions)
    }

    /** Whether [book] belongs to the list [mode] names. */
    @JvmStatic
    fun inMode(book: Book, mode: String, shelf: String?): Boolean = when (mode) {
        "reading" -> book.status == Event3.READING || book.status == Event3.RE_READING ||
            (book.status == Event3.UNSET && book.progress > 0f && book.progress < 1f)
        "read" -> book.status == Event3.READ
        "unshelved" -> book.shelfIds.isEmpty()
        "shelf" -> shelf != null && shelf in book.shelfIds
        else -> true
    }

    /** Whether every word of [query] is in the book's title, authors or series. */
    @JvmStatic
    fun matches(book: Book, query: String): Boolean {
        // Null fields are dropped before joining, so a book with no authors or series is matched
        // against its title alone; a query word has no spaces, so it never matches across two
        // fields.
        val text = listOfNotNull(book.title, book.authorLine, book.series).joinToString(" ")
        // Doubled spaces leave empty pieces that the blank filter drops, and all() over no words
        // is true, so an empty or all-space query keeps every book. Example: "dune herbert" keeps
        // a book titled Dune by Frank Herbert, with case ignored.
        return query.split(' ').filter { it.isNotBlank() }.all { text.contains(it, ignoreCase = true) }
    }
}

/**
 * Rebuilds the filtered, sorted list on each recomposition from the library state and the toolbar
 * states below.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun Grid(
    mode: String, shelf: String?, onOpen: (Any?) -> Any?, onOpenSeries: (Any?) -> Any?, filter: (List<Book>) -> List<Book>, title: String,
    actions: Function3<*, *, *, *>?,
) {
    val context = LocalContext.current
    val container = AppUi.appContainer(context)
    val navigate = NavigationLocals.LOCAL_NAVIGATE.current
    val scope = rememberCoroutineScope()
    // collectAsState's state is a snapshot MutableState, as the empty card reads it.
    val libraryState = container.shelves.stateFlow.collectAsState() as MutableState<Any?>
    // The toolbar states are shared with the header block, which reads and writes them; they are
    // remembered without keys and reset only when Grid leaves the composition.
    val searchOpen = remember { mutableStateOf<Any?>(false) }
    val query = remember { mutableStateOf<Any?>("") }
    val compact = remember { mutableStateOf<Any?>(false) }
    val formatMenu = remember { mutableStateOf<Any?>(false) }
    // A null format keeps every format; otherwise it holds a format's name, which the list
    // compares with BookFormat.name.
    val format = remember { mutableStateOf<Any?>(null) }
    val sortMenu = remember { mutableStateOf<Any?>(false) }
    // Sorting starts by date added, and the chosen sort's comparatorKind is narrowed to a byte for
    // BookComparator.
    val sort = remember { mutableStateOf<Any?>(Item2.ADDED) }
    // One Animatable, starting fully shown at 1f, is handed to every card.
    val shown = remember { Animatable(1f) }
    // Reading the collected state here means each new library emission recomposes Grid and
    // rebuilds the list.
    val state = libraryState.value as BookLibraryState
    val formats = remember { mutableStateOf<Any?>(emptyList<BookFormat>()) }
    // Taken from every library book, not only those the mode keeps, so the format menu offers
    // every format in the library.
    formats.value = state.books.map { it.format }.distinct()
    // The order is mode, the caller's filter, format, search, then sort. Example: mode "read" with
    // the query "war" keeps read books whose title, authors or series contain "war", then sorts
    // them by the chosen order.
    val books = filter(state.books.filter { BookGrid.inMode(it, mode, shelf) })
        .filter { format.value == null || it.format.name == format.value }
        .filter { BookGrid.matches(it, query.value as String) }
        .sortedWith(BookComparator((sort.value as Item2).comparatorKind.toByte()))
    val header = SeriesHeaderContent(searchOpen, query, compact, formatMenu, format, formats, sortMenu, sort)
    // When navigate is null, browsing does nothing.
    val onBrowse: (String) -> Unit = { route -> navigate?.invoke(route) }
    // Read and Listen open the book itself, as the book page's open action does.
    val openBook: (Any?) -> Any? = { item ->
        val book = item as Book
        scope.launch { BookOpenCoroutine(null, null, book.id).openBook(book, context, book.id, container, null) }
    }
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(title, Modifier.weight(1f), style = StringResources.titleStyle)
                // The caller's actions compose inside the title row's RowScope; with no actions,
                // the weighted title fills the row.
                if (actions != null) composedBlock<Function3<Any?, Any?, Any?, Any?>>(actions)(this, Composer.of(currentComposer), 0)
            }
        }
        item { Row(Modifier.padding(horizontal = 16.dp)) { header.invoke(this, Composer.of(currentComposer), 0) } }
        // The search field shows only while searchOpen holds true, and it edits query directly.
        if (searchOpen.value == true) {
            item { Row(Modifier.padding(horizontal = 16.dp)) { ReaderScreenContent(query, 0).invoke(this, Composer.of(currentComposer), 0) } }
        }
        if (books.isEmpty()) {
            // The empty card is shown only when no book passes the filters; no book items follow
            // it then.
            item { ShelfScreenContent(libraryState, onBrowse, query, 3).invoke(this, Composer.of(currentComposer), 0) }
        }
        // Book ids are the item keys and must be unique, because LazyColumn throws when a key
        // repeats.
        items(books.size, { books[it].id }) { index ->
            val book = books[index]
            // The card's open callback ignores its argument and opens this book's id, which is
            // also what the row's click does.
            val card = AudiobookCardContent(shown, compact.value == true, book, { _: Any? -> onOpen(book.id) }, onOpenSeries, openBook,
                context, ToggleState { onOpen(book.id) })
            Row(Modifier.fillMaxWidth().clickable { onOpen(book.id) }.padding(horizontal = 16.dp, vertical = 12.dp)) {
                card.invoke(Composer.of(currentComposer), 0)
            }
        }
    }
}
