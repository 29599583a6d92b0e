/*
 * Builds the app's shared services once, on a single scope, then wires listeners between them,
 * registers a default-network callback bound to the data source, resumes the last playback if its
 * book has audio, and launches two startup tasks. Every service receives either that scope or
 * services built before it, so this container is where they are connected.
 */
package unnamed

import android.net.ConnectivityManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import top.almedor.plothaven.PlotHavenApp

class AppContainer(app: PlotHavenApp) {
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the scope and every other
     * task launched on it.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    val appHost: AppHost
    val library: LibraryRepository
    val mangaDownloads: MangaDownloadManager
    val apiClient: SyncServerApi
    val dataSource: DataSourceSource
    val downloadManager: DownloadManager
    val settings: TypedAttributes
    val searchClient: BookSearchClient
    val backupManager: BackupManager
    val comments: CommentRepository
    val bookmarks: PlotHavenPlaybackController
    val component: BookSyncService

    /**
     * Each constructor takes only services assigned above it, so the assignment order follows
     * their dependencies.
     */
    init {
        this.appHost = AppHost(app, this.scope)
        this.library = LibraryRepository(app, this.scope)
        this.mangaDownloads = MangaDownloadManager(app, this.scope)
        this.apiClient = SyncServerApi(this.appHost, ComponentHolder(app))
        this.dataSource = DataSourceSource(app, AutoImportFlag(this, 0.toByte()))
        this.downloadManager = DownloadManager(app, this.appHost, this.dataSource)
        this.settings = TypedAttributes(app, this.scope)
        this.searchClient = BookSearchClient(this.apiClient, this.appHost, this.library)
        this.backupManager = BackupManager(app, this.appHost, this.library, this.mangaDownloads, this.settings)
        this.comments = CommentRepository(this.apiClient, this.appHost)
        this.bookmarks = PlotHavenPlaybackController(app, this.library, this.apiClient, this.settings, this.scope)
        this.component = BookSyncService(this.apiClient, this.appHost, this.library, this.mangaDownloads, this.settings, this.scope, AutoImportFlag(this, 1.toByte()))
        // Listeners are attached only after every service exists, so the container they hold is
        // complete when they fire; each AutoImportFlag gets its own tag.
        this.mangaDownloads.downloadListener = AutoImportFlag(this, 2.toByte())
        this.mangaDownloads.captureListener = CaptureFunction(app, 11.toByte())
        this.library.changeListener = AutoImportFlag(this, 3.toByte())
        this.settings.settingsListener = AutoImportFlag(this, 4.toByte())
        this.mangaDownloads.containerListener = ContainerAction(this, 3.toByte())
        this.mangaDownloads.updateListener = AutoImportFlag(this, 5.toByte())
        (this.dataSource.connectivityManager as ConnectivityManager).registerDefaultNetworkCallback(NetworkCallback(this.dataSource, 2.toByte()))
        // A missing "last" key yields null and skips the resume entirely.
        val string = this.bookmarks.prefs.getString("last", null as String?)
        if (string != null) {
            val book = this.library.findBook(string)
            // The book must still be found and have audio; a null book is not resumed, and the
            // resume runs on the main dispatcher.
            if (book?.audio != null) {
                this.scope.launch(
                    Dispatchers.Main,
                    block = ReaderTaskLambda(this.bookmarks, string, null, 2.toByte()) as suspend CoroutineScope.() -> Unit
                )
            }
        }
        // Both startup tasks run concurrently on the default dispatcher; launching one first does
        // not make it finish first.
        this.scope.launch(block = ContainerStartupTask(this, null, 0.toByte()) as suspend CoroutineScope.() -> Unit)
        this.scope.launch(block = ContainerStartupTask(this, null, 1.toByte()) as suspend CoroutineScope.() -> Unit)
    }

    companion object {
        init {
            // Reading the property forces PlotHavenPlaybackController's static initialization when
            // AppContainer is first loaded.
            PlotHavenPlaybackController.PLAYBACK_SPEEDS
        }
    }
}

/** The library as the shelf screens read it (its state holds the shelves and magic shelves). */
val AppContainer.shelves: LibraryRepository get() = library
