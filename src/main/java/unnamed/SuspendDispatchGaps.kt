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
