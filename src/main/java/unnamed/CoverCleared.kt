package unnamed

/** After a new cover file was written: the book has a cover and cached images of the old one are stale. */
class CoverCleared : (Book) -> Book {
    override fun invoke(book: Book): Book = book.copy(hasCover = true, coverVersion = book.coverVersion + 1)
}
