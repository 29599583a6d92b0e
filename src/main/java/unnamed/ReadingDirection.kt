package unnamed

/** The reading direction of the EPUB reader's preferences. */
typealias ReadingDirection = NavigatorReadingProgression
