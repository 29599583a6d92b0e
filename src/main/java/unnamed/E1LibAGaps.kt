package unnamed

/** A locator's content is its text (before, highlight and after). */
val Annotation2.content: Metadata get() = text
