package unnamed

/** A book's cover as the app's image loader takes it: SourceImage(book id), as LibraryRepository serves covers. */
object BookCoversH1 {
    @JvmStatic
    fun request(book: Book): Any = SourceImage(book.id)
}
