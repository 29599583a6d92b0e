package unnamed

/** Edits the book with the given id in the library state: kind 3 removes it, 2 stamps it as opened now. */
class BookIdEdit(val id: String, val kind: Int) : (BookLibraryState) -> BookLibraryState {
    override fun invoke(state: BookLibraryState): BookLibraryState = when (kind) {
        3 -> state.copy(books = state.books.filter { it.id != id })
        else -> {
            val now = System.currentTimeMillis()
            state.copy(books = state.books.map { if (it.id == id) it.copy(lastReadAt = now) else it })
        }
    }
}
