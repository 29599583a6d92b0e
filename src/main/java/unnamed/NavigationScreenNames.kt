package unnamed

import android.content.Context
import kotlinx.coroutines.flow.StateFlow

// The app members the navigation screens read under their own names.

/** The app container of the context's application. */
fun uw1.D(context: Context): AppContainer = getAppContainer(context)

val AppContainer.bookLibRepo: LibraryRepository get() = library

val LibraryRepository.libraryFlow: StateFlow<BookLibraryState> get() = state

val AppContainer.settingsRepo: AppHost get() = appHost

val AppHost.settingsFlow: StateFlow<AppSettings> get() = settingsState
