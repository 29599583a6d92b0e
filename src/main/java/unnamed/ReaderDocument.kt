package unnamed

/** A document a reader has open (a PDF through Pdfium); closing releases it. */
interface ReaderDocument : AutoCloseable
