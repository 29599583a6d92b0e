package unnamed

/** The kind of publication a document conforms to, found from its content. */
enum class DocumentProfile { EPUB, PDF, COMIC }
