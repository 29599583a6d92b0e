package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.invalidateSemantics
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import javax.xml.namespace.QName
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import nl.adaptivity.xmlutil.serialization.XML
import nl.adaptivity.xmlutil.serialization.structure.SafeParentInfo
import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor
import top.almedor.plothaven.feature.reader.EbookReaderActivity

/** The policy tests install to stop frame loops that never end. */
typealias AnimationPolicy = InfiniteAnimationPolicy

val InfiniteAnimationPolicy.Key.KEY: CoroutineContext.Key<InfiniteAnimationPolicy> get() = this

/** A frame callback that only waits for the frame. */
class FrameCallbackLambda(@Suppress("UNUSED_PARAMETER") arity: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}

/** A rectangle handed over lazily, as bring-into-view asks for it. */
typealias RectProvider = () -> Rect?

class BoundsLambda(private val bounds: Bounds, @Suppress("UNUSED_PARAMETER") arity: Int) : () -> Rect? {
    override fun invoke(): Rect = Rect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat())
}

/** Reads a whole zip entry. */
class BlockLambda(
    private val archive: ZipArchive,
    private val source: ZipEntrySource,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : suspend (CoroutineScope) -> ByteArray {
    override suspend fun invoke(scope: CoroutineScope): ByteArray =
        archive.zipFile.getInputStream(source.entry).use { it.readBytes() }
}

/** A flow collector that hands each value on: into a channel, a state, or a callback. */
class FlowSink(private val target: Any?, @Suppress("UNUSED_PARAMETER") arity: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (target) {
            is SendChannel<*> -> (target as SendChannel<Any?>).send(value)
            is MutableState<*> -> (target as MutableState<Any?>).value = value
            is Function1<*, *> -> (target as (Any?) -> Any?).invoke(value)
        }
    }
}

/** Collects every value into [collected] and publishes the list so far in [state]. */
class ListCollector(
    private val collected: MutableList<Any?>,
    private val state: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") arity: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collected.add(value)
        state.value = collected.toList()
    }
}

typealias FetchResult = coil3.fetch.SourceFetchResult

typealias DataOrigin = coil3.decode.DataSource

val ReaderLayoutResult.result: TextLayoutResult get() = layout

val TextLayoutResult.input: TextLayoutInput get() = layoutInput

fun TextLayoutResult.cursorBounds(offset: Int): Rect = getCursorRect(offset)

val AnnotatedString.content: String get() = text

object SemanticsInvalidation {
    /** The node's semantics changed with its substituted text: read them again. */
    @JvmStatic
    fun markDirty(node: SemanticsModifierNode) = node.invalidateSemantics()
}

/** A holder of a state that can be watched as a flow (SuspendDispatchLambda kind 16 waits on it). */
fun interface StateSource {
    fun stateFlow(): Flow<Any?>
}

/** The predicate of SuspendDispatchLambda kind 16: the watched state has become [expected]. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun MatchPredicate(expected: Any?, completion: Continuation<*>?, kind: Int): suspend (Any?) -> Boolean = { it == expected }

/** Kind 17: while the reader is open, its sync id follows the library's entry of the book (the rule onCreate applies). */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun ReaderCollector(activity: EbookReaderActivity, scope: CoroutineScope, completion: Continuation<*>?, kind: Int): suspend (Book) -> Unit = { book ->
    activity.lastTimestamp = if (AppGraph.from(activity).settings.current().account != null) book.remoteId else null
}

/** Kind 18 redraws for a book only when the book itself changes: the books are mapped to their ids. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun MappedFlow(books: Flow<Book>, kind: Int): Flow<String> = books.map { it.id }

/** The reader settings the pages are laid out by. */
val EbookReaderActivity.layoutState: Flow<Any?>
    get() = AppGraph.from(this).settings.settingsState.map { it.ebook }

/** combine's transform of kind 18: both latest values as a pair. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun <A, B> CombineLambda(arity: Int, completion: Continuation<*>?, kind: Int): suspend (A, B) -> Pair<A, B> = { a, b -> a to b }

/** What draws the reader's pages of a book under a layout. */
fun interface RenderHost {
    suspend fun render(bookId: Any?, layout: Any?)
}

/** Kind 18's collector: each (book id, layout) pair is drawn by the host; collectLatest drops a stale draw. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun RenderLambda(activity: EbookReaderActivity, host: RenderHost, completion: Continuation<*>?): suspend (Pair<*, *>) -> Unit =
    { (bookId, layout) -> host.render(bookId, layout) }

/** LambdaDispatcher2 kind 20: the nodes of an attached node's chain below it. */
object NodeLookups {
    @JvmStatic fun lookup(node: ModifierNode): List<ModifierNode> = generateSequence(node.child) { it.child }.toList()
}

/** A detached node has no chain below it. */
val Defaults.EMPTY: List<ModifierNode> get() = emptyList()

/** A chapter row of the manga's chapter list (TaggedDispatchLambda kind 8): the chapter's name. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun ItemLambda(chapters: List<*>, manager: MangaDownloadManager, downloaded: State<Any?>, kind: Int): @Composable LazyItemScope.(Int) -> Unit =
    { index -> Text((chapters[index] as ChapterEntry).name) }

/** xmlutil's descriptor tag-name lambda: the policy's effective name of the element under its parents. */
@Suppress("UNUSED_PARAMETER")
internal fun XmlDescriptor.Companion.c(config: XML.XmlCodecConfig, serializerParent: SafeParentInfo, tagParent: SafeParentInfo, descriptor: XmlDescriptor): QName =
    config.config.policy.effectiveName(serializerParent, tagParent, descriptor.effectiveOutputKind, serializerParent.elementUseNameInfo)
