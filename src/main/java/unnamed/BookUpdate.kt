package unnamed

/** Applies block to the book with the given id; the other books stay as they are. */
class BookUpdate(val kind: Int, val id: String, val block: (Book) -> Book) : (BookLibraryState) -> BookLibraryState {
    override fun invoke(state: BookLibraryState): BookLibraryState =
        state.copy(books = state.books.map { if (it.id == id) block(it) else it })
}
