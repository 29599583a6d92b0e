/*
 * Runs one of five suspend routines chosen by a byte tag: importing books by id and then starting
 * a background sync, a debounced shelf-name search, downloading and loading an extension package,
 * replacing a running job, and fetching content bytes under a lock. Each constructor packs its
 * call site's values into target, argument and holder, and invoke casts them back per branch, so
 * the constructor used must match the kind.
 */
package unnamed

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Coroutine body shared by several call sites; [kind] selects which one runs
 * and how [target], [argument] and [holder] are read.
 */
class SuspendTask2(
    private val kind: Byte,
    private val target: Any?,
    private val argument: Any?,
    private val holder: Any?
) {

    constructor(context: Context, ids: java.util.ArrayList<Any?>, status: MutableState<String?>) :
        this(0, context, ids, status)

    /**
     * Holder stays null here, which suits kinds 2 and 3, since neither reads holder.
     */
    constructor(target: Any?, argument: Serializable?, kind: Byte) :
        this(kind, target, argument, null)

    constructor(holder: Any?, target: Any?, argument: Any?, kind: Byte) :
        this(kind, target, argument, holder)

    suspend fun invoke(
        scope: CoroutineScope
    ): Any? {
        // Kind 2 returns a Boolean and the last branch returns a result object, while the other
        // kinds fall through to Unit.
        when (kind.toInt()) {
            0 -> {
                val ctx = target as Context
                val result = holder as MutableState<String?>
                val ids = argument as java.util.ArrayList<Any?>
                // A non-null value from the importer is shown as is, while null triggers a
                // background sync and a fixed message.
                val routed = withContext(Dispatchers.IO) {
                    AudiobookImporter(ctx).importByOpenLibraryIds(ids)
                } ?: run {
                    val container = AppContainer.getAppContainer(ctx)
                    container.component.syncInBackground()
                    "Done. They'll sync now."
                }
                result.value = routed
            }
            1 -> {
                val cursor = argument as ChapterCursor
                val list = target as MutableState<List<Any?>>
                val query = holder as MutableState<String>
                val text = query.value.trim()
                // Trimmed queries shorter than two characters clear the list at once, so " a "
                // becomes "a", of length 1, and no search runs.
                if (text.length < 2) {
                    list.value = emptyList<Any?>()
                } else {
                    // debounce before searching with the latest query
                    delay(300)
                    // The query is re-read after the delay, so the search uses the latest text,
                    // and any failure yields an empty list.
                    val matched =
                        runCatching { cursor.shelfNamesForIds(query.value) }
                            .getOrDefault(emptyList())
                    list.value = matched
                }
            }
            2 -> {
                val mgr = target as MangaDownloadManager
                val pkg = argument as String
                // Returns false without touching enabled sources when there is no catalog or no
                // entry with this package name.
                val catalog = mgr.catalogState.value ?: return false
                val entry = catalog.extensions?.firstOrNull { it.packageName == pkg } ?: return false
                // The package stays in the enabled set only while installing, because the finally
                // block removes it on every exit after this point.
                mgr.enabledSourcesState.update { it + pkg }
                try {
                    val apk = File(mgr.app.cacheDir, "$pkg.apk")
                    mgr.networkHelper.download(apk, entry.apkUrl)
                    // Loads run one at a time under installMutex, and the APK is deleted once load
                    // returns, whether the result is a success or an error.
                    val loaded = mgr.installMutex.withLock {
                        mgr.extensionLoader.load(apk)
                            .also { apk.delete() }
                    }
                    if (loaded is ExtensionLoadError) {
                        Log.w("PlotHaven", "Install $pkg failed: ${loaded.reason}")
                    }
                    mgr.refreshExtension()
                    return loaded is ExtensionLoadSuccess
                } catch (t: Throwable) {
                    Log.w("PlotHaven", "Install $pkg failed", t)
                    return false
                } finally {
                    mgr.enabledSourcesState.update { it - pkg }
                }
            }
            3 -> {
                val self   = target as SuspendTask
                val mtx    = self.mutex
                val action = argument as suspend CoroutineScope.() -> Unit
                // Holding the mutex while cancelling and awaiting the old job means concurrent
                // calls cannot leave two jobs running.
                mtx.withLock {
                    self.job?.cancelAndJoin()
                    self.job = scope.launch { action() }
                }
            }
            else -> {
                val self    = holder as StartStopLauncher
                val m       = self.mutex
                val range   = target as LongRange?
                val content = argument as ContentRequest
                return m.withLock {
                    try {
                        // A null range fetches the whole content.
                        val bytes = if (range == null) content.fetchAll() else content.fetchRange(range)
                        SuccessResult(bytes)
                    } catch (e: Exception) {
                        // A ContentException found by findCause supplies the error, and anything
                        // else is wrapped as UnexpectedError.
                        val cause = findCause(e) as ContentException?
                        if (cause != null)
                            ErrorResult(cause.error)
                        else
                            ErrorResult(UnexpectedError(e))
                    }
                }
            }
        }
        return Unit
    }
}
