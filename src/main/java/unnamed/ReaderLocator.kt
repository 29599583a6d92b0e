package unnamed

/** The reading position under the name the reader screen gives it. */
typealias ReaderLocator = Annotation2
