package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The sources settings' view model is the manga manager: it holds the catalog, the loaded extensions and the manga prefs. */
typealias SourcesViewModel = MangaDownloadManager

/** A catalog entry as the sources settings count it. */
typealias CatalogSource = SourceInfo

/** The manga state, from which the sources settings read their preferences. */
typealias SourcesUiState = MangaState

val MangaState.preferences: MangaPrefs get() = prefs
val MangaPrefs.autoUpdate: Boolean get() = autoUpdateExtensions
val MangaPrefs.showAdult: Boolean get() = showNsfw

fun MangaDownloadManager.setAutoUpdateSources(on: Boolean) = editState { it.copy(prefs = it.prefs.copy(autoUpdateExtensions = on)) }

fun MangaDownloadManager.setShowAdultSources(on: Boolean) = editState { it.copy(prefs = it.prefs.copy(showNsfw = on)) }

/** The sources settings' switches: kind 3 updates sources automatically, 4 shows adult sources. */
class SourceToggles(private val model: MangaDownloadManager, private val kind: Byte) : (Boolean) -> Unit {
    override fun invoke(on: Boolean) {
        if (kind.toInt() == 3) model.setAutoUpdateSources(on) else model.setShowAdultSources(on)
    }
}

/** "Refresh catalog": reloads the source catalog (CatalogTask's reload) in the screen's scope. */
class ScopedAction(private val scope: CoroutineScope, private val model: MangaDownloadManager, @Suppress("unused") private val kind: Byte) : () -> Unit {
    override fun invoke() {
        scope.launch { CatalogTask(1.toByte(), model)() }
    }
}
