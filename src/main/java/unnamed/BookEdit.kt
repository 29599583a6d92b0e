package unnamed

/**
 * One edit with the book captured; kind picks the target: 0 replaces a book with it, 2 marks an
 * import row as a duplicate of it, 3 appends it to the library state.
 */
@Suppress("UNCHECKED_CAST")
class BookEdit<T>(val book: Book, val kind: Int) : (T) -> T {
    override fun invoke(target: T): T = when (kind) {
        0 -> book
        2 -> (target as ImportItem).copy(
            bookId = book.id,
            state = ImportState.DUPLICATE,
            message = "Already in your library (identical file)",
        )
        else -> {
            val state = target as BookLibraryState
            state.copy(books = state.books + book)
        }
    } as T
}
