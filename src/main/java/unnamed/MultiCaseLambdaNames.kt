@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import android.app.Application
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.collection.LruCache
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.text.font.PlatformFontLoader
import androidx.compose.ui.text.font.synthesizeTypeface
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import okhttp3.internal.cache.DiskLruCache
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import java.io.IOException

// The library internals and app types MultiCaseLambda's cases call, under the names it gives them.

/** Key of a list item: the item itself (kind 12) or its id when it has one (kind 0). */
class ItemKeySelector(val kind: Byte) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = if (kind.toInt() == 0 && item is SelectableItem) item.id else item
}

typealias ItemIdSelector = ItemKeySelector

class IndexedKeyProvider(val selector: (Any?) -> Any?, val items: List<*>, val kind: Byte) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(items[index]) ?: index
}

class ItemContentTypeProvider(val items: List<*>, val kind: Byte) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index]?.javaClass
}

typealias IndexedContentTypeProvider = ItemContentTypeProvider

/** Content of item [index]: the captured item composable applied to the item (scope, index, composer, changed). */
class ItemContentRenderer(val items: List<*>, val content: Function1<*, *>, val kind: Byte) : Function4<Any?, Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val item = items[index as Int]
        return if (content is Function3<*, *, *, *>) (content as (Any?, Any?, Any?) -> Any?)(item, composer, 0)
        else (content as (Any?) -> Any?)(item)
    }
}

@Suppress("UNCHECKED_CAST")
fun LazyListScope.items(count: Int, key: ((Int) -> Any)?, contentType: (Int) -> Any?, itemContent: ComposableLambda3) =
    items(count, key, contentType, itemContent as @Composable LazyItemScope.(Int) -> Unit)

/** The account server the embedded pages load from. */
class ServerEndpoint(val baseUrl: String)

val AppContainer.authStore: ComponentHolder get() = apiClient.credentialHolder

fun ComponentHolder.currentSession(): AuthSession? = readAccount()

/** A drag along one axis; reverse direction negates the delta and the converter maps it to scroll units. */
class DragGestureNode(
    var orientation: AxisOrientation,
    var reverseDirection: Boolean,
    var deltaConverter: ScrollDeltaConverter,
) {
    fun isReverseDirection(): Boolean = reverseDirection
}

fun interface ScrollDeltaConverter {
    fun toScrollDelta(delta: Float): Float
}

fun interface DragDispatchScope {
    fun dragBy(delta: Float)

    companion object {
        fun dispatch(scope: DragDispatchScope, delta: Float) = scope.dragBy(delta)
    }
}

val DragEvent.delta: Long
    get() = (java.lang.Float.floatToRawIntBits(offset.x).toLong() shl 32) or
        (java.lang.Float.floatToRawIntBits(offset.y).toLong() and 0xFFFFFFFFL)

/** Holds the scroll callback that is current while the effect lives. */
class ScrollStateHolder {
    var callback: ScrollCallback? = null
}

fun interface ScrollCallback {
    fun onScroll(delta: Float): Float
}

class ScrollCallbackLambda(val callback: ScrollCallback, val kind: Byte) : ScrollCallback {
    override fun onScroll(delta: Float): Float = callback.onScroll(delta)
}

/** Installs the callback on the holder and takes it off on dispose. */
class ScrollEffectHandle(val holder: ScrollStateHolder, val callback: ScrollCallback) : DisposableEffectResult {
    init {
        holder.callback = callback
    }

    override fun dispose() {
        if (holder.callback === callback) holder.callback = null
    }
}

/** Places the popup window relative to its anchor. */
fun interface PopupPlacement {
    fun position(anchor: android.graphics.Rect, windowWidth: Int, windowHeight: Int, popupWidth: Int, popupHeight: Int): Long
}

/** A popup window view: its position comes from the placement, against the anchor's bounds. */
class PopupLayoutView(context: android.content.Context) : android.widget.FrameLayout(context) {
    var positionProvider: PopupPlacement? = null
    var anchorBounds: android.graphics.Rect = android.graphics.Rect()
    val windowManager: WindowManager = context.getSystemService(android.content.Context.WINDOW_SERVICE) as WindowManager
    val params: WindowManager.LayoutParams = WindowManager.LayoutParams()

    @JvmName("placeBy")
    fun setPositionProvider(provider: PopupPlacement) {
        positionProvider = provider
    }

    fun updatePosition() {
        val provider = positionProvider ?: return
        val frame = android.graphics.Rect().also { getWindowVisibleDisplayFrame(it) }
        val packed = provider.position(anchorBounds, frame.width(), frame.height(), width, height)
        params.x = (packed shr 32).toInt()
        params.y = packed.toInt()
        if (isAttachedToWindow) windowManager.updateViewLayout(this, params)
    }
}

/** An effect's undo: kind 6 (the reader's window flags) lets the screen sleep again; the others have nothing to undo. */
class DisposeAction(val target: Any?, val kind: Int) : DisposableEffectResult {
    constructor(kind: Byte) : this(null, kind.toInt())

    override fun dispose() {
        if (kind == 6) DisposeHandler(target!!, 6).dispose()
    }
}

/** Holds the text style a text field lays out with. */
class TextStyleHolder(style: TextStyle) {
    var style by mutableStateOf(style)

    fun applyStyle(next: TextStyle) {
        style = next
    }
}

/**
 * The app's nav controller: navigation-compose's NavHostController with the composable and dialog
 * navigators (what rememberNavController makes); the back stack is its current entries.
 */
class AppNavController(context: android.content.Context) : androidx.navigation.NavHostController(context) {
    init {
        navigatorProvider.addNavigator(androidx.navigation.compose.ComposeNavigator())
        navigatorProvider.addNavigator(androidx.navigation.compose.DialogNavigator())
    }

    val backStack: List<androidx.navigation.NavBackStackEntry> get() = currentBackStack.value

    /** A saved state being read back (MainActionInvoker kind 13). */
    val core = NavRestoreCore()

    /** The last part of a saved state read back: with it the controller restores the whole state. */
    var deepLinkHandled: Boolean = false
        set(value) {
            field = value
            restoreState(core.toBundle(value))
        }
}

object NavControllerExtensions {
    fun navigateTo(controller: AppNavController, route: String) = controller.navigate(route)
}

/** The book picked on the library screen, cleared when its details open. */
class SelectedBookState {
    var value: Any? by mutableStateOf(null)
}

class TransitionNode {
    var runningJob: Job? = null
}

class TransitionAwaiter {
    var pending: CompletableDeferred<Unit>? = null
}

class TransitionFinishedEvent

/** A back handler's registration target: the dispatcher, or else the owner that has one. */
class BackHandlerState(var dispatcher: OnBackPressedDispatcher?, var eventOwner: OnBackPressedDispatcherOwner?)

class BackCallback(enabled: Boolean, val onBack: () -> Unit) {
    val handler: OnBackPressedCallback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() = onBack()
    }

    fun `createNavigationEventHandler$activity`(input: BackEventInput): OnBackPressedCallback = handler
}

class BackEventInput(val info: Any?, val callback: BackCallback)

class BackHandlerEntry(val callback: BackCallback) {
    val handler: OnBackPressedCallback get() = callback.handler
}

object BackEventDispatcher {
    fun addHandler(dispatcher: OnBackPressedDispatcher, handler: OnBackPressedCallback) = dispatcher.addCallback(handler)
}

fun OnBackPressedDispatcherOwner.eventRegistry(): OnBackPressedDispatcherOwner = this

val OnBackPressedDispatcherOwner.dispatcher: OnBackPressedDispatcher get() = onBackPressedDispatcher

class BackHandlerDisposer(val state: BackHandlerState, val entry: BackHandlerEntry, val kind: Byte) : DisposableEffectResult {
    override fun dispose() = entry.handler.remove()
}

/** Settings changes queued onto the settings store. */
class UpdateQueue(val host: AppHost) {
    fun submit(update: (AppSettings) -> AppSettings) = host.store.update { update(this) }
}

val AppHost.updates: UpdateQueue get() = UpdateQueue(this)

/** Stores a picked folder Uri in the settings (kind 14: the backup folder). */
class UriSettingUpdate(val uri: Uri, val kind: Byte) : (AppSettings) -> AppSettings {
    override fun invoke(settings: AppSettings): AppSettings = settings.copy(backupFolder = uri.toString())
}

fun interface TaskTarget {
    suspend fun run(input: TaskInput)
}

class TaskInput(val value: Any?)

class LaunchedTask(val input: TaskInput, val target: TaskTarget, val completion: Any?, val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = target.run(input)
}

typealias MeasuredPlaceable = androidx.compose.ui.layout.Placeable

typealias PlacementReceiver = androidx.compose.ui.layout.Placeable.PlacementScope

object PlacementScopes {
    fun placeRelative(scope: PlacementReceiver, placeable: MeasuredPlaceable, x: Int, y: Int, zIndex: Float, mask: Int) =
        with(scope) { placeable.placeRelative(x, y, zIndex) }
}

/** A layer's z index. */
class ZIndexHolder(var zIndex: Float)

class ExportSource(val application: Application)

/** A listener registered with a registry; active until it is removed. */
class Subscriber(var active: Boolean = true)

class SubscriberRegistry {
    private val subscribers = ArrayList<Subscriber>()

    fun add(subscriber: Subscriber) = synchronized(subscribers) { subscribers.add(subscriber) }

    fun remove(subscriber: Subscriber) = synchronized(subscribers) {
        subscriber.active = false
        subscribers.remove(subscriber)
    }
}

class SubscriptionHolder(val registry: Any?) {
    var subscription: Subscriber? = null
}

/** A comic's reading direction by series id. */
typealias FontProfile = String

val AppSettings.fontProfiles: Map<String, String> get() = comicDirections

fun interface InputDispatcher {
    fun dispatchInput(scope: InputScope, event: Any?): Any?
}

typealias InputScope = androidx.compose.ui.input.pointer.PointerInputScope

class InputHandlerNode(val key1: Any?, val key2: Any?, val keys: Array<*>?, val dispatcher: InputDispatcher) : ModifierNode()

/** User-facing text for a failed import. */
class ErrorMessages(val fallback: String) {
    fun messageFor(error: Throwable): String = error.localizedMessage ?: error.message ?: fallback
}

data class ImportUiState(
    val title: String? = null,
    val importing: Boolean = false,
    val preview: Any? = null,
    val error: String? = null,
    val progress: Int = 0,
    val done: Boolean = false,
) {
    companion object {
        /** copy with a default mask: a cleared bit b takes argument b (1-based), title (bit 0) is kept. */
        @Suppress("UNCHECKED_CAST")
        fun copyWith(s: ImportUiState, a1: Boolean, a2: Any?, a3: String?, a4: Int, a5: Boolean, mask: Int): ImportUiState {
            fun on(bit: Int) = mask and (1 shl bit) == 0
            return s.copy(
                importing = if (on(1)) a1 else s.importing, preview = if (on(2)) a2 else s.preview,
                error = if (on(3)) a3 else s.error, progress = if (on(4)) a4 else s.progress,
                done = if (on(5)) a5 else s.done,
            )
        }
    }
}

/** okhttp's editor sink fault: the editor is detached under the cache's lock. */
object EditorFaults {
    fun a(cache: DiskLruCache, editor: DiskLruCache.Editor, e: IOException) {
        synchronized(cache) { editor.detach() }
    }
}

typealias AnnotationStore = BookmarkSink<BookLibraryState>

class AnnotationDraft(val kind: AnnotationKind, val locator: Annotation2, val quote: String?, val note: String?)

class AnnotationAnchor(val location: Annotation2)

object LifecycleScopes {
    fun scopeOf(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
}

class AnnotationSaveTask(
    val activity: EbookReaderActivity,
    val draft: AnnotationDraft,
    val store: AnnotationStore,
    val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        activity.addAnnotation(draft.kind, draft.locator, draft.quote, draft.note)
}

interface SelectableItem {
    val id: Any?
}

typealias SelectionList = androidx.compose.runtime.snapshots.SnapshotStateList<SelectableItem>

// Font resolution (Compose's font list adapter) under the names the resolver branch reads.

class TypefaceRequestSpec(val fontFamily: FontFamily?, val fontWeight: FontWeight, val fontStyle: Int, val synthesis: Int)

data class TypefaceCacheKey(val font: Font)

data class CachedTypefaceEntry(val value: Any?)

class LruResultCache(maxSize: Int) : LruCache<TypefaceCacheKey, CachedTypefaceEntry>(maxSize)

class PermanentResultCache : HashMap<TypefaceCacheKey, CachedTypefaceEntry>()

class TypefaceResultCache {
    val lock = CacheLock()
    val recentResults: Any = LruResultCache(16)
    val permanentResults: Any = PermanentResultCache()
}

class FontAsyncAdapter {
    val cache = TypefaceResultCache()
    val loaderScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object {
        val shared = FontAsyncAdapter()
    }
}

val FontResolver.asyncAdapter: FontAsyncAdapter get() = FontAsyncAdapter.shared

internal val FontResolver.platformLoader: PlatformFontLoader get() = (this as FontFamilyResolverImpl).platformFontLoader

internal fun PlatformFontLoader.load(font: Font): Any? = loadBlocking(font)

val FontResolver.createDefaultTypeface: (TypefaceRequestSpec) -> Any?
    get() = { spec -> resolve(null, spec.fontWeight, FontStyle(spec.fontStyle), FontSynthesis.All).value }

class PlatformAdapter {
    val typefaces: Any = SystemTypefaces()
}

val FontResolver.platformAdapter: PlatformAdapter get() = PlatformAdapter()

/** The platform's system typefaces by generic name, weight and style. */
class SystemTypefaces {
    fun createDefault(weight: FontWeight, style: Int): Typeface = create(null, weight, style)

    fun createNamed(family: GenericFontFamily, weight: FontWeight, style: Int): Typeface = create(family.name, weight, style)

    private fun create(name: String?, weight: FontWeight, style: Int): Typeface {
        val italic = style == FontStyle.Italic.value
        if (Build.VERSION.SDK_INT >= 28) return Typeface.create(Typeface.create(name, Typeface.NORMAL), weight.weight, italic)
        val bold = weight.weight >= 600
        return Typeface.create(name, if (bold && italic) Typeface.BOLD_ITALIC else if (bold) Typeface.BOLD else if (italic) Typeface.ITALIC else Typeface.NORMAL)
    }
}

object TypefaceSynthesis {
    fun synthesize(synthesis: Int, typeface: Any?, font: Font, weight: FontWeight, style: Int): Any? =
        typeface?.let { FontSynthesis(synthesis).synthesizeTypeface(it, font, weight, FontStyle(style)) }
}

class ResolvedTypeface(val value: Any?, val cacheable: Boolean)

/** Loads the family's remaining fonts; the first that loads replaces the fallback and is reported. */
class FontListLoadJob(
    val fonts: List<*>,
    val fallback: Any?,
    val spec: TypefaceRequestSpec,
    val cache: TypefaceResultCache,
    val onCompletion: Function1<*, *>,
    val loader: Any,
) {
    var current: Any? by mutableStateOf(fallback)

    @Suppress("UNCHECKED_CAST")
    suspend fun load() {
        for (item in fonts) {
            val font = item as Font
            val loaded = try { (loader as PlatformFontLoader).awaitLoad(font) } catch (e: Exception) { null } ?: continue
            synchronized(cache.lock) { (cache.recentResults as LruResultCache).put(TypefaceCacheKey(font), CachedTypefaceEntry(loaded)) }
            current = loaded
            (onCompletion as (Any?) -> Any?)(ResolvedTypeface(loaded, true))
            return
        }
    }
}

class FontLoadCoroutine(val job: FontListLoadJob, val completion: Any?, val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = job.load()
}

class PendingTypeface(val job: FontListLoadJob) {
    val value: Any? get() = job.current
}

/** Case 19: the stored defaults of each reading mode, keyed by the mode's name (each kept as the prefs' JSON). */
val AppSettings.defaultProfiles: Map<String, MangaReaderPrefs?>
    get() = mangaModeDefaults.mapValues { runCatching { AppJson.json.decodeFromString(MangaReaderPrefs.serializer(), it.value) }.getOrNull() }

/** MangaReaderPrefs.copy through its compiled default masks; the mode-switch caller replaces only the mode (first mask -2), every other field keeps [s]'s value. */
fun MangaReaderPrefs.Companion.copyWith(s: MangaReaderPrefs, mode: ReadingMode?, vararg rest: Any?): MangaReaderPrefs {
    val mask = rest[rest.size - 2] as Int
    return if (mask and 1 == 0 && mode != null) s.copy(mode = mode) else s
}
