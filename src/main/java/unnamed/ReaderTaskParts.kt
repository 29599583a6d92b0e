package unnamed

import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.MutableState
import coil3.request.ImageRequest
import coil3.request.ImageResult
import java.util.WeakHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import top.almedor.plothaven.feature.reader.EbookReaderActivity

// The types ReaderTaskLambda's task bodies read; each holds only what those bodies call.

typealias ScreenScope = CoroutineScope
typealias ScreenEvents = Flow<Any?>

interface ScreenModel {
    val scope: CoroutineScope
}

/** Hands every event of the screen's flow to the callback until the scope ends. */
class ScreenScopeLambda(
    private val scope: ScreenScope,
    private val onEvent: (Any?) -> Any?,
    private val model: ScreenModel,
    private val events: ScreenEvents,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(inner: CoroutineScope) {
        events.collect { onEvent(it) }
    }
}

typealias LoadScope = EntryMap
typealias LoadSource = StepProvider
typealias LoadTarget = PdfDocumentLoader

object LoadSupport {
    /** The entry stored under key, or the block's result, stored when not null. */
    suspend fun runKeyed(map: EntryMap, key: String, block: suspend (Any?) -> Any?): Any? =
        map.items[key] ?: block(map)?.also { map.items[key] = it }
}

/** Loads the document through the caching loader's parent. */
class LoadTaskLambda(
    private val source: StepProvider,
    private val loader: PdfDocumentLoader,
    private val completion: Any?,
    private val kind: Int,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(scope: Any?): Any? = (loader.factory as PdfDocumentLoader).loadDocument(source)
}

typealias DragReceiver = DragScope

/** Passes each drag delta on to the drag scope. */
class DragHandlerLambda(
    private val receiver: DragScope,
    private val node: DraggableNodeState,
    private val orientation: Orientation,
    private val kind: Int,
) : (Float) -> Unit {
    override fun invoke(delta: Float) = receiver.dragBy(delta)
}

private val columnCounts = WeakHashMap<EbookReaderActivity, Int>()

/** Columns the reader last measured; 1 until a measurement arrives. */
var EbookReaderActivity.columnCount: Int
    get() = columnCounts[this] ?: 1
    set(value) {
        columnCounts[this] = value
    }

fun PageCollection.reload() = scheduleRenderSoon()

interface PositionList {
    suspend fun positions(): List<Annotation2>
}

object PositionLoader {
    suspend fun load(source: PositionList): List<Annotation2> = source.positions()
}

typealias ChapterLink = TocLink
typealias SettingsChange = EpubReaderPreferences

fun interface TocIndex {
    fun find(link: ChapterLink): Any?
}

fun interface EpubSettingsMapper {
    fun map(change: SettingsChange): EpubReaderPreferences
}

interface EpubPreferencesHolder {
    val defaults: EpubReaderPreferences
}

/** The EPUB reader's model as the settings and chapter tasks use it. */
interface EpubViewModel {
    val chapterIndex: TocIndex
    val events: SendChannel<Any?>
    val settings: MutableState<EpubReaderPreferences>
    val settingsMapper: EpubSettingsMapper
    val uiState: MutableStateFlow<EpubReaderPreferences>
    val preferences: EpubPreferencesHolder
}

val EpubReaderPreferences.margins: Double? get() = pageMargins

object UiStateReducer {
    /** The new settings become the UI state. */
    fun applySettings(state: EpubReaderPreferences, settings: EpubReaderPreferences, defaults: EpubReaderPreferences): EpubReaderPreferences =
        settings
}

interface PageWebView {
    val listener: Any?
}

class NavigatorWebViewListener(val navigator: ReaderNavigator)

class WebPageState(val layout: Any?)

interface WebPageModel {
    val state: StateFlow<WebPageState>
}

interface WebPageHost {
    fun viewModel(): WebPageModel
}

interface WebPageLoader {
    val webView: PageWebView?
    fun navigator(): WebPageHost?
    suspend fun loadPosition(webView: PageWebView, layout: Any?, position: Annotation2)
}

typealias ImageRequestSpec = ImageRequest

class ImageLoaderOptions(val mainContextLazy: Lazy<CoroutineContext>)

interface ImageLoaderImpl {
    val options: ImageLoaderOptions
    suspend fun execute(request: ImageRequest): ImageResult
}

/** Runs the request on the loader. */
class ImageFetchLambda(
    private val loader: ImageLoaderImpl,
    private val request: ImageRequest,
    private val completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> ImageResult {
    override suspend fun invoke(scope: CoroutineScope): ImageResult = loader.execute(request)
}

typealias HostState = Any
typealias HostController = Any

/** Runs the block with the host's state and controller on the calling (main) context. */
class MainThreadHostLambda(
    private val state: HostState,
    private val controller: HostController,
    private val scope: CoroutineScope,
    private val block: (Any?, Any?) -> Any?,
    private val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(inner: CoroutineScope) {
        block(state, controller)
    }
}
