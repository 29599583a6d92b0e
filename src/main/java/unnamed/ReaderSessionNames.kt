package unnamed

import top.almedor.plothaven.feature.reader.EbookReaderActivity
import top.almedor.plothaven.feature.reader.book

// The ebook reader's names for its reading session (a PageSession in the stats store).

typealias ReadingSession = PageSession

/** A touch on the reader: the user is still reading. */
fun PageSession.markActive() = PageSession.onTouch(this, null, 0)

fun PageSession.resume() = PageSession.resume(this)

/**
 * Starts the session of an EPUB or PDF book in the stats store; the title names it there, the book's subjects are its
 * genres (the reader it runs on reaches the library, which the stats store doesn't).
 */
@Suppress("UNUSED_PARAMETER")
fun EbookReaderActivity.startReadingSession(tracker: TypedAttributes, format: BookFormat, title: String, author: String, bookId: String): PageSession =
    TypedAttributes.createRoute(tracker, if (format == BookFormat.PDF) SessionKind.PDF else SessionKind.EPUB, title,
        AppGraph.from(this).library.book(bookId)?.subjects.orEmpty(), bookId)

/** The comment anchors, under the reader's name. */
typealias AnchorType = AnchorKind

/** What a comment thread hangs on, under the reader's name. */
typealias DiscussionKind = AnchorKind
