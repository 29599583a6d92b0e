package unnamed

/** Marks an import row done; a similar book already in the library is named in its message. */
class ImportOutcomeEdit(val book: Book, val similar: Book?, val bookId: String, val kind: Int) : (ImportItem) -> ImportItem {
    override fun invoke(item: ImportItem): ImportItem = item.copy(
        state = ImportState.DONE,
        bookId = bookId,
        message = similar?.let { "Added. A similar book is already in your library: ${it.title}" },
    )
}
