package unnamed

// The manga reader screen's names for a chapter's fields.

val ReaderChapter.title: String get() = name

val ReaderChapter.translator: String? get() = scanlator
