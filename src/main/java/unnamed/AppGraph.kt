package unnamed

import android.content.Context

/**
 * The app container under the names the readers and the home tabs use for its members: the
 * settings store (AppHost) and the book library (as library and repository).
 */
class AppGraph private constructor(private val container: AppContainer) {
    val settings: AppHost get() = container.appHost
    val library: LibraryRepository get() = container.library
    val repository: LibraryRepository get() = container.library
    val comments: CommentRepository get() = container.comments
    val sessionTracker: TypedAttributes get() = container.settings

    companion object {
        @JvmStatic
        fun from(context: Context): AppGraph = AppGraph(getAppContainer(context))

        @JvmStatic
        fun get(context: Context): AppGraph = from(context)
    }
}

