package unnamed

// Removing a smart shelf, as the shelf editor names the library, its state and the edit.
typealias BookRepository = LibraryRepository
typealias BookListState = BookLibraryState
typealias ItemListUpdate = ItemListUpdater

/** The smart shelves of the library. */
val BookLibraryState.items: List<MagicShelf> get() = magicShelves

/** The library's change hook, run after an edit. */
val LibraryRepository.onChanged: Any? get() = onLibraryChanged
