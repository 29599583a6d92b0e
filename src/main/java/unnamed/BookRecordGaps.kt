package unnamed

// The chapter list's key selector (TaggedDispatchLambda kind 8) is the shared item-key switch.
typealias KeyLambda = ItemKeySelector

// The library keeps Book values themselves as its records; saving one replaces the stored book of that id.
fun LibraryRepository.toRecord(book: Book): Book = book

fun LibraryRepository.save(book: Book) = refresh(book.id) { book }

// A series' identity as the chapter list and download manager take it (ListItemContent's config.info).
val Series.info: MangaKey get() = key
