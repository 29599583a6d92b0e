package unnamed

/** The compiled shelf code's name for a magic shelf; its text is the shelf's name. */
typealias BookQuery = MagicShelf

val MagicShelf.text: String get() = name
