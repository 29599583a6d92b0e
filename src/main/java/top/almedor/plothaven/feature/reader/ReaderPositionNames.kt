package top.almedor.plothaven.feature.reader

import unnamed.Annotation2
import unnamed.LibraryRepository

/** Saves the reader's position in the book with its progress through the book. */
fun LibraryRepository.saveLocator(bookId: String, locator: Annotation2) {
    val now = System.currentTimeMillis()
    updateBook(bookId) {
        copy(
            locator = locator.toJson().toString(),
            progress = locator.locations.totalProgression?.toFloat() ?: progress,
            lastReadAt = now,
            progressUpdatedAt = now,
        )
    }
}
