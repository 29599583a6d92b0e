package unnamed

/**
 * What the book opener hands to the ebook reader activity: the loaded book, its library id and an
 * optional start position. Only one book is handed over at a time.
 */
object ReaderHandoff {
    @JvmStatic var publication: BookDocument? = null

    @JvmStatic var bookId: String? = null

    @JvmStatic var locator: Annotation2? = null
}

/** The opener's names for the handoff. */
typealias LifecycleUtils = ReaderHandoff

var ReaderHandoff.document: BookDocument?
    get() = publication
    set(value) { publication = value }

var ReaderHandoff.currentPath: String?
    get() = bookId
    set(value) { bookId = value }

var ReaderHandoff.annotation: Annotation2?
    get() = locator
    set(value) { locator = value }
