package unnamed

import kotlinx.coroutines.flow.StateFlow

// The app members the navigation screens read under their own names.

val AppContainer.bookLibRepo: LibraryRepository get() = library

val LibraryRepository.libraryFlow: StateFlow<BookLibraryState> get() = state

val AppContainer.settingsRepo: AppHost get() = appHost

val AppHost.settingsFlow: StateFlow<AppSettings> get() = settingsState
