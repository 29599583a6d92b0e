package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState

/** The sources search prompt's click: searches the sources for [prompt]. */
class SearchClickAction(val kind: Byte, private val prompt: String, private val onSearch: Function1<*, *>) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (onSearch as (String) -> Unit)(prompt)
    }
}

/** A section header's click: opens or closes the section. */
class ListItemLambda(private val expanded: MutableState<Any?>, val kind: Byte) : () -> Unit {
    override fun invoke() {
        expanded.value = expanded.value != true
    }
}

/** The import card's file pickers (kind 0: choose more, 1: choose files): opens the document picker for [mimeTypes]. */
class ComposeActionLambda(private val launcher: ActivityResultLauncher<Array<String>>, private val mimeTypes: Array<String>, val kind: Byte) :
    () -> Unit {
    override fun invoke() {
        launcher.launch(mimeTypes)
    }
}

/** The selection key of a library item: a book's id or a series' store key. */
private fun selectionKey(item: Any?): Any? = when (item) {
    is Book -> item.bookId
    is Series -> item.key.key()
    else -> item
}

@Suppress("UNCHECKED_CAST")
private fun toggleSelection(selected: MutableState<Any?>, key: Any?) {
    val current = selected.value as Set<Any?>
    selected.value = if (key in current) current - key else current + key
}

/** A library card's click: while items are selected it toggles this one, else it opens the item with [onOpen]. */
class BookActionLambda(private val item: Any?, private val onOpen: Function1<*, *>, private val selected: MutableState<Any?>, val kind: Byte) :
    () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        if ((selected.value as Set<*>).isNotEmpty()) toggleSelection(selected, selectionKey(item))
        else (onOpen as (Any?) -> Unit)(item)
    }
}

/** A book card's other actions: kinds 0 and 1 hand the book to [state] (the sheet it opens), kind 2 toggles its selection. */
class BookCallbackLambda(private val book: Book, private val state: MutableState<Any?>, val kind: Byte) : () -> Unit {
    override fun invoke() {
        if (kind.toInt() == 2) toggleSelection(state, book.bookId) else state.value = book
    }
}
