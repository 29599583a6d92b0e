package unnamed

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

/**
 * The "Add books" panel (ImportScreenContent) over the app's frame. The top bar's Add books, Find books and Activity
 * open it on their tab; null while it is closed.
 */
object ImportPanel {
    @JvmField val tab: MutableState<Any?> = mutableStateOf(null)

    fun open(tab: Int) {
        this.tab.value = tab
    }

    fun close() {
        tab.value = null
    }
}

/** The files the device tab's picker offers: books, comics and audiobooks (the importer reads what they hold). */
private val importTypes = arrayOf(
    "application/epub+zip", "application/pdf", "application/zip", "application/x-cbz", "application/vnd.comicbook+zip",
    "application/x-cbr", "application/vnd.comicbook-rar", "application/x-7z-compressed", "application/x-tar",
    "application/octet-stream", "audio/*",
)

/** Shows the panel while it is open; a finished import's row opens its book through [onNavigate]. */
@Suppress("UNCHECKED_CAST")
@Composable
fun ImportPanelHost(windowSize: WindowSize, onNavigate: (String) -> Unit) {
    if (ImportPanel.tab.value == null) return
    val library = getAppContainer(LocalContext.current).library
    val items = remember { mutableStateOf<Any?>(library.booksFlow.value) }
    LaunchedEffect(library) { library.booksFlow.collect { items.value = it } }
    BackHandler { ImportPanel.close() }
    val running = (items.value as List<ImportItem>).any { it.state == ImportState.COPYING || it.state == ImportState.READING }
    val openBook: (Any?) -> Unit = { item ->
        (item as ImportItem).bookId?.let {
            ImportPanel.close()
            onNavigate("book/$it")
        }
    }
    val findBooks = {
        ImportPanel.close()
        onNavigate("manga?view=discover")
    }
    Box(Modifier.fillMaxSize()) {
        ImportScreenContent(windowSize != WindowSize.COMPACT, running, ImportPanel::close, ImportPanel.tab, items, openBook, findBooks)
            .invoke(Composer.of(currentComposer), 0)
    }
}

/** The panel's tabs as ImportScreenContent calls them: From your device, Find books, Activity. */
object ImportTabContent {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun deviceTab(items: List<*>, onItemClick: Function1<*, *>, composer: RealComposer, changed: Int) = composer.emit {
        DeviceTab(items as List<ImportItem>, onItemClick as (Any?) -> Unit)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun activityTab(items: List<*>, onItemClick: Function1<*, *>, composer: RealComposer, changed: Int) = composer.emit {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
            ImportRows(items as List<ImportItem>, onItemClick as (Any?) -> Unit)
        }
    }

    @JvmStatic
    fun findBooksTab(onFind: Function0<*>, composer: RealComposer, changed: Int) = composer.emit {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            NodeSetter(13.toByte()).invoke(Composer.of(currentComposer), 0)
            AppComponentsKt.filterChip("Find books", { onFind.invoke() }, null, null, false, false, Composer.of(currentComposer), 0, 60)
        }
    }
}

/** The file picker card, and once files are picked the shelf and clear chips over the picked files' rows. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun DeviceTab(items: List<ImportItem>, onItemClick: (Any?) -> Unit) {
    val context = LocalContext.current
    // The picked files go into the library's import through MainActionInvoker's kind 4.
    val importFiles = remember(context) { MainActionInvoker(context, 4) }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        importFiles(uris)
    }
    // The ids of the books "Shelves for all N" hands to the shelf picker.
    val shelving = remember { mutableStateOf<Any?>(null) }
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 16.dp)) {
        ShelfScreenContent(items, picker, importTypes, 0.toByte()).invoke(this, Composer.of(currentComposer), 0)
        if (items.isNotEmpty()) {
            val added = ArrayList(items.mapNotNull { it.bookId }.distinct())
            ShelfScreenContent(added, context, shelving, 1.toByte()).invoke(this, Composer.of(currentComposer), 0)
            ImportRows(items, onItemClick)
        }
    }
    @Suppress("UNCHECKED_CAST")
    val ids = shelving.value as List<String>?
    if (ids != null) {
        val close = { shelving.value = null }
        ModalBottomSheet(onDismissRequest = close, containerColor = DialogContainerColor) {
            val library = getAppContainer(context).library
            ShelfPickerSheet(ids.mapNotNull { library.find(it) }, library, close)
        }
    }
}

/** One row an import makes: the file's name, then where it stands (or why it failed). */
@Composable
private fun ImportRows(items: List<ImportItem>, onItemClick: (Any?) -> Unit) {
    for (item in items) {
        val status = when (item.state) {
            ImportState.COPYING -> "Copying\u2026"
            ImportState.READING -> "Reading\u2026"
            ImportState.DONE -> item.message ?: "Added"
            ImportState.DUPLICATE -> item.message ?: "Already in your library"
            ImportState.FAILED -> "Failed: " + (item.message ?: "This file couldn't be added.")
        }
        Column(Modifier.fillMaxWidth().clickable(enabled = item.bookId != null) { onItemClick(item) }.padding(vertical = 10.dp)) {
            Text(item.name, color = Color(ColorPalette.textPrimary.toULong()), style = TypographyTokens.body)
            Text(status, color = Color(if (item.state == ImportState.FAILED) ColorPalette.danger.toULong() else ColorPalette.textMuted.toULong()),
                style = TypographyTokens.caption)
        }
    }
}
