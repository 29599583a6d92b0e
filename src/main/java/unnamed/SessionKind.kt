package unnamed

/** What was read in a reading session; stored by constant name. */
enum class SessionKind { EPUB, PDF, CBX, MANGA, AUDIOBOOK }
