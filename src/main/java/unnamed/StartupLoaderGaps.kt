package unnamed

import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow

/** StartupLoader's kind 2 reads the manga manager by these names. */
suspend fun MangaDownloadManager.loadCache() = loadExtensions()

val MangaDownloadManager.catalog: MutableStateFlow<CachedCatalog?> get() = catalogState

val MangaDownloadManager.cacheFile: File get() = catalogFile

/** The start-up update check follows the manga setting for extension updates. */
val MangaPrefs.checkUpdatesOnStart: Boolean get() = autoUpdateExtensions

/** Reloads the catalog (CatalogTask's mode 1) as a coroutine-scope block. */
class CatalogRefreshTask(
    val owner: MangaDownloadManager,
    val mode: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CatalogTask(mode.toByte(), owner)()
    }
}

/** StartupLoader's kind 1: redraws its view once a frame after each invalidation signal. */
class FrameInvalidator(
    @JvmField var invalidations: kotlinx.coroutines.channels.Channel<Unit>?,
    @JvmField var renderer: Any?,
)

class FrameTask(val kind: Int)

/** The frame callback of the wait; the frame time is not used. */
class FrameTaskAdapter(val task: FrameTask, val kind: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}

/** The context's frame clock (Compose's monotonicFrameClock). */
object SuspendLockables {
    fun of(context: kotlin.coroutines.CoroutineContext): androidx.compose.runtime.MonotonicFrameClock = context[androidx.compose.runtime.MonotonicFrameClock]!!
}

suspend fun <R> androidx.compose.runtime.MonotonicFrameClock.awaitBlock(onFrame: (Long) -> R): R = withFrameNanos(onFrame)

/** StartupLoader's kind 3: a pointer-input scope that runs its handler. */
interface GestureInputNode : androidx.compose.ui.input.pointer.PointerInputScope {
    val eventHandler: androidx.compose.ui.input.pointer.PointerInputEventHandler
}

/** An import row's stage (ByteDispatchFunction's kind 23 marks it READING). */
typealias LoadMode = ImportState

/** ByteDispatchFunction's kind 12 maps an anchored annotation to its location. */
typealias AnnotationEntry = AnnotationAnchor

/** ByteDispatchFunction's kind 6 deactivates a decoration style. */
typealias ScreenState = DecorationStyle

/** SyncLoadCoroutine's kind 2: a series whose details are not loaded yet gets them loaded. */
val Series.loaded: Boolean get() = detailsLoaded

/** Loads the series' details; a failure is kept in error. */
suspend fun MangaDownloadManager.loadLibraryEntry(
    id: String,
    error: androidx.compose.runtime.MutableState<Any?>,
    loaded: androidx.compose.runtime.MutableState<Any?>,
) {
    runCatching { loadMangaDetails(id) }.onFailure { error.value = it }
}

/** The text-input edit commands (CommitTextCommand, SetComposingTextCommand, ...) all implement EventListener. */
typealias EditCommand = EventListener

val CommitTextCommand.annotatedText: StyledText get() = text

/** The kinds of step stepSequence runs, in the order its when maps them to 0, 1, 2. */
enum class StepKind { SPEAK, PLAY_SOUND, WAIT }
