/*
 * Shows one library book's screen for the id in the navigation arguments and drives the sheets and
 * dialog its actions open. BookRoute reads the book from the library state flow, so the edits the
 * sheets make recompose the screen with the updated book. One remembered string says which sheet
 * is open. The online lookup and the removal dialog have their own flags, which BookScreenContent
 * and the edit sheet receive. The private composables build remembered form states for the edit
 * and search content blocks, and ShelfPickerSheet starts its selection from the shelves all the
 * given books share.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The route body of a book's screen (book/{id}): the book's actions and details, and the sheets and dialog its
// actions open.

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookRoute(screen: ContextScreenContent, args: Bundle?) {
    // Without an id argument, nothing is drawn.
    val id = args?.getString("id") ?: return
    val context = screen.context
    val app = getAppContainer(context)
    val library = app.library
    val books by library.state.collectAsState()
    // If the book is not in the library, for example just after removal, the route draws nothing
    // and does not fail.
    val book = books.books.firstOrNull { it.id == id } ?: return
    val scope = rememberCoroutineScope()
    val details = remember { mutableStateOf(false) }
    // The open sheet: "status", "shelves" or "edit"; the online lookup and the removal have their own flags.
    val sheet = remember { mutableStateOf<String?>(null) }
    val findOnline = remember { mutableStateOf(false) }
    val confirmRemove = remember { mutableStateOf(false) }
    // The picker returns null when the user cancels, and then nothing is saved; a picked image is
    // saved for this id on the IO dispatcher.
    val coverLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) scope.launch(Dispatchers.IO) { LaunchTask(book, library, id).saveCover(uri, id) }
    }

    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // Every action here only changes this screen's state, except Read, which launches the
        // opener in the remembered scope; that scope is cancelled when the route leaves the
        // composition.
        BookScreenContent(
            book,
            onReadClick = { scope.launch { BookOpenCoroutine(null, null, id).openBook(book, context, id, app, null) } },
            onDetailsClick = { details.value = !details.value },
            onStatusClick = { sheet.value = "status" },
            onShelvesClick = { sheet.value = "shelves" },
            onEditClick = { sheet.value = "edit" },
            context = context,
            onDismiss = {},
            findOnline = findOnline,
            confirmRemove = confirmRemove,
        )
        // The details block is composed only while details is true, and the details action toggles
        // it.
        if (details.value) {
            Column(Modifier.padding(horizontal = 20.dp, vertical = 8.dp)) {
                ComposeLambdaWrapper(book, context, 6.toByte()).invoke(Composer.of(currentComposer), 1)
            }
        }
    }

    // Setting sheet back to null closes whichever sheet is open; each sheet uses this as both its
    // dismiss and its done action.
    val close = { sheet.value = null }
    when (sheet.value) {
        "status" -> ModalBottomSheet(onDismissRequest = close, containerColor = DialogContainerColor) {
            // The picked status is written into the stored book first, then the library's change
            // callback runs, and the sheet closes last.
            StatusChoices(book) { status ->
                library.refresh(id, CaptureFunction(status, 21.toByte()) as (Book) -> Book)
                (library.onLibraryChanged as () -> Any?).invoke()
                close()
            }
        }
        "shelves" -> ModalBottomSheet(onDismissRequest = close, containerColor = DialogContainerColor) {
            // The picker gets only this book, so its starting ticks are this book's shelves.
            ShelfPickerSheet(listOf(book), library, close)
        }
        "edit" -> ModalBottomSheet(onDismissRequest = close, containerColor = DialogContainerColor) {
            EditDetails(book, coverLauncher, findOnline, close, context)
        }
    }
    // This flag is separate from sheet, so the lookup sheet can show while another sheet is open.
    if (findOnline.value) {
        val dismiss = { findOnline.value = false }
        ModalBottomSheet(onDismissRequest = dismiss, containerColor = DialogContainerColor) {
            BookSearch(book, app.searchClient, dismiss, context)
        }
    }
    if (confirmRemove.value) {
        val dismiss = { confirmRemove.value = false }
        AlertDialog(
            onDismissRequest = dismiss,
            containerColor = DialogContainerColor,
            confirmButton = {
                TextButton({
                    // The dialog flag is cleared before the delete; the pop then leaves the
                    // screen, and until then the book lookup above returns early.
                    confirmRemove.value = false
                    library.delete(id)
                    screen.navController.popBackStack()
                }) { ComposeBlockDispatcher(10.toByte()).invoke(this, Composer.of(currentComposer), 0) }
            },
            dismissButton = { TextButton(dismiss) { ComposeBlockDispatcher(11.toByte()).invoke(this, Composer.of(currentComposer), 0) } },
            title = { NodeSetter(5.toByte()).invoke(Composer.of(currentComposer), 0) },
            text = { NodeSetter(6.toByte()).invoke(Composer.of(currentComposer), 0) },
        )
    }
}

/** The reading statuses by their labels; the current one is marked. */
@Composable
private fun StatusChoices(book: Book, onPick: (Event3) -> Unit) {
    // Lists every Event3 entry in declaration order, and only the book's current status gets a
    // tint.
    Column {
        SheetHeader("Reading status", null)
        for (status in Event3.entries) {
            SheetAction(status.statusIcon, status.label, { onPick(status) },
                tint = if (status == book.status) status.toggleColorRich() else null)
        }
    }
}

@Composable
private fun EditDetails(book: Book, coverLauncher: androidx.activity.result.ActivityResultLauncher<String>,
                        findOnline: MutableState<Boolean>, onDone: () -> Unit, context: android.content.Context) {
    // A whole series number drops its decimal: 3.0 shows as "3", while 2.5 stays "2.5".
    val number = book.seriesIndex?.let { if (it % 1.0 == 0.0) it.toLong().toString() else it.toString() }
    // Thirteen field states are seeded once from the book, with nulls shown blank and lists joined
    // by commas. Their order is the positional order EditDetailsContent takes after findOnline.
    // They are remembered without a key, so a book changed while the sheet is open does not reseed
    // them.
    val f = remember {
        listOf(book.title, book.subtitle, book.authors.joinToString(", "), book.series, number, book.seriesTotal?.toString(),
            book.publisher, book.published, book.isbn, book.language, book.pages?.toString(), book.subjects.joinToString(", "),
            book.description).map { mutableStateOf(it.orEmpty()) }
    }
    EditDetailsContent(
        book, coverLauncher, findOnline, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12],
        onDone, context,
    ).invoke(Composer.of(currentComposer), 0)
}

@Composable
private fun BookSearch(book: Book, client: BookSearchClient, onDismiss: () -> Unit, context: android.content.Context) {
    val scope = rememberCoroutineScope()
    // Seven untyped states in BookSearchContent's order: the second, third and fourth hold the
    // book's title, authors and ISBN, the fifth starts false, and the first, sixth and seventh
    // start null.
    val states = remember {
        listOf(mutableStateOf<Any?>(null), mutableStateOf<Any?>(book.title), mutableStateOf<Any?>(book.authors.joinToString(", ")),
            mutableStateOf<Any?>(book.isbn.orEmpty()), mutableStateOf<Any?>(false), mutableStateOf<Any?>(null), mutableStateOf<Any?>(null))
    }
    // A snapshot-backed list, so candidates added to it recompose the search content.
    val results = remember { BookList<MetadataCandidate>() }
    BookSearchContent(client, book, scope, onDismiss, context, states[0], states[1], states[2], states[3], states[4], results,
        states[5], states[6]).invoke(Composer.of(currentComposer), 0)
}

/**
 * The shelf picker (ShelfPickerContent) for some books: the shelves they all are on start ticked, the list shows the
 * shelves the typed name matches, and a name no shelf has can become a new shelf.
 */
@Composable
fun ShelfPickerSheet(books: List<Book>, library: LibraryRepository, onDone: () -> Unit) {
    // Collected here, so shelves added while the picker is open show up in its lists.
    val state = library.state.collectAsState()
    val name = remember { mutableStateOf<Any?>("") }
    // Starts with the shelves common to all the books: books on {a, b} and {b, c} start with {b}
    // ticked, and an empty book list starts with none. It is remembered without a key.
    val selected = remember { mutableStateOf<Any?>(books.map { it.shelfIds.toSet() }.reduceOrNull { a, b -> a intersect b }.orEmpty()) }
    // The trimmed name is matched ignoring case. With "sci" typed, a shelf named "Sci-Fi" is
    // listed but isn't an exact match, so a new shelf can be offered; an empty name lists every
    // shelf.
    val typed = (name.value as String).trim()
    val shelves = state.value.shelves
    ShelfPickerContent(
        books, name, shelves.any { it.name.equals(typed, ignoreCase = true) }, LocalContext.current,
        shelves.filter { it.name.contains(typed, ignoreCase = true) }, selected, state, ArrayList(books), onDone,
    ).invoke(Composer.of(currentComposer), 0)
}
