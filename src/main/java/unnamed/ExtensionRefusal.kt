package unnamed

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** An extension the loader refused: the sources it holds are turned off again, and the user is told why. */
suspend fun MangaDownloadManager.refuseExtension(error: ExtensionLoadError) {
    val sources = combinedState.value.filter { it.packageName == error.packageName }
    mangaStore.update { state -> sources.fold(state) { s, source -> s.withSourceEnabled(source.id, false) } }
    val name = sources.firstOrNull()?.extensionName?.removePrefix("Tachiyomi: ") ?: error.packageName
    withContext(Dispatchers.Main) { Toast.makeText(app, "$name wasn't loaded: ${error.error}", Toast.LENGTH_LONG).show() }
}
