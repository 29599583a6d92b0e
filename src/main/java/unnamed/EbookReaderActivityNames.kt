package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import top.almedor.plothaven.feature.reader.annotationState

/** The saved CFI still waiting to be applied once the first page is laid out. */
var EbookReaderActivity.pendingAnchor: String?
    get() = initialCfi
    set(value) { initialCfi = value }

/** The open book as the library holds it; null while the library has no entry for it. */
val EbookReaderActivity.bookState: Flow<Book?>
    get() = AppGraph.from(this).library.annotationState.map { state -> state.books.firstOrNull { it.id == bookId } }

/** How far into the book the reader is, 0 to 1 (EPUB total progression, PDF page over page count). */
val EbookReaderActivity.readingProgress get() = progress
