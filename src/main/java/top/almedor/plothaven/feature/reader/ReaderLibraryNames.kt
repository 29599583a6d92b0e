package top.almedor.plothaven.feature.reader

import kotlinx.coroutines.flow.StateFlow
import unnamed.Book
import unnamed.BookLibraryState
import unnamed.BookmarkSink
import unnamed.LibraryRepository

// The names the ebook reader uses for the library store, which also holds the annotations.

val LibraryRepository.annotationState: StateFlow<BookLibraryState> get() = state

val LibraryRepository.annotationStore: BookmarkSink<BookLibraryState> get() = store

/** The saved reading position as locator JSON. */
val Book.savedLocator: String? get() = locator

/** The book's authors as one line. */
val Book.author: String get() = authorLine
