package unnamed

/** Records reading progress; a null locator keeps the stored one. */
class ProgressEdit(val percent: Float, val now: Long, val locator: String?) : (Book) -> Book {
    override fun invoke(book: Book): Book = book.copy(
        progress = percent,
        lastReadAt = now,
        locator = locator ?: book.locator,
        progressUpdatedAt = now,
    )
}
