package unnamed

/** The reader's name for a saved highlight, note or bookmark. */
typealias BookAnnotation = Annotation
