package unnamed

import android.content.Context
import top.almedor.plothaven.feature.reader.annotationStore

// The app container under the other names the start block's files give it and its members.

typealias AppServices = AppContainer
typealias AppServices2 = AppContainer
typealias AppContainers = AppContainer

fun AppContainer.Companion.from(context: Context): AppContainer = getAppContainer(context)

fun AppContainer.Companion.fromContext(context: Context): AppContainer = getAppContainer(context)

// Java calls these statics on AppContainer2, which a typealias can't give it.
object AppContainer2 {
    @JvmStatic fun from(context: Context): AppContainer = getAppContainer(context)
    @JvmStatic fun fromContext(context: Context): AppContainer = getAppContainer(context)
    @JvmStatic fun spacer(composer: androidx.compose.runtime.Composer, modifier: androidx.compose.ui.Modifier) = ReaderSheets.spacer(composer, modifier)
    @JvmStatic fun Spacer(composer: androidx.compose.runtime.Composer, modifier: androidx.compose.ui.Modifier) = ReaderSheets.spacer(composer, modifier)
}

object AppUtils {
    @JvmStatic
    fun container(context: Context): AppContainer = getAppContainer(context)
}

val AppContainer.books: LibraryRepository get() = library
val AppContainer.repository: LibraryRepository get() = library
val AppContainer.annotationStore: BookmarkSink<BookLibraryState> get() = library.annotationStore
val AppContainer.backups: BackupManager get() = backupManager
val AppContainer.syncManager: BackupManager get() = backupManager
