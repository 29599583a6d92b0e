package unnamed

/** The reader's position type is the publication locator. */
typealias ReadingPosition = Annotation2
