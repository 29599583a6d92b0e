package unnamed

import android.content.Context
import androidx.compose.runtime.MutableState
import java.util.UUID

// The shelf picker's (ShelfPickerContent) actions. ActionThunk and DispatchLambda stand here with only the kinds the
// picker runs: their first-commit files wait in src/pending (their other kinds need classes and bodies no file holds).

/** "Create shelf “name”": a new shelf of the trimmed name joins the library, ticked; the field empties. */
class CreateShelfAction(
    @JvmField val context: Context,
    @JvmField val name: MutableState<Any?>,
    @JvmField val selection: MutableState<Any?>,
    @JvmField val kind: Byte,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val shelf = Shelf(UUID.randomUUID().toString(), (name.value as String).trim())
        getAppContainer(context).library.store.update(CaptureFunction(shelf, 19.toByte()) as (BookLibraryState) -> Any?)
        selection.value = (selection.value as Set<String>) + shelf.id
        name.value = ""
    }
}

/** "No shelf": nothing ticked. */
class ShelfStateCallback(@JvmField val selection: MutableState<Any?>, @JvmField val kind: Byte) : () -> Unit {
    override fun invoke() {
        selection.value = emptySet<String>()
    }
}

/** Kind 0, a shelf's row: a ticked shelf ([flag]) is unticked, any other ticked. */
class ActionThunk(@JvmField val target: Any?, @JvmField val payload: Any?, @JvmField val flag: Boolean, @JvmField val kind: Byte) :
    () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        val id = (target as Shelf).id
        val selection = payload as MutableState<Set<String>>
        selection.value = if (flag) selection.value - id else selection.value + id
        return Unit
    }
}

/**
 * Kind 2, the picker's Done: each book goes on the ticked shelves and off the others (those links are kept as
 * removed, for the sync), then onDone runs once.
 */
class DispatchLambda(val kind: Byte, val first: Any?, val second: Any?, val third: Any?, val fourth: Any?) : () -> Any? {
    /** onDone is stored first and the books third, which is what kind 2 expects. */
    constructor(books: ArrayList<*>, onDone: Function0<*>, context: Context, selection: MutableState<*>) :
        this(2, onDone, context, books, selection)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        val books = third as ArrayList<Book>
        val onDone = first as Function0<*>
        val library = getAppContainer(second as Context).library
        val selection = fourth as MutableState<*>
        for (book in books) {
            val id = book.id
            val selected = (selection.value as Set<String>).toList()
            val removed = (library.find(id)?.shelfIds ?: emptyList()).filter { it !in selected }.map { BookShelfLink(id, it) }
            library.store.update { it.copy(removedShelfLinks = it.removedShelfLinks + removed) }
            library.refresh(id) { it.copy(shelfIds = selected, shelvesUpdatedAt = System.currentTimeMillis()) }
            (library.onLibraryChanged as () -> Any?).invoke()
        }
        onDone.invoke()
        return Unit
    }
}
