package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.Recomposer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.repeatOnLifecycle
import java.nio.ByteBuffer
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/** The image is turned into a Bitmap afterwards, so the request asks for a software bitmap. */
object RequestBuilderConfig {
    @JvmStatic fun configure(builder: ImageRequestBuilder) { builder.allowHardware = false }
}

/** Flow.stateIn with the view model's scope, starting from the value [initial] gives. */
fun FlowStates.toStateFlow(flow: Flow<*>, scope: CoroutineScope, initial: () -> Any?): StateFlow<Any?> =
    flow.stateIn(scope, SharingStarted.WhileSubscribed(5000), initial())

/** The content a ContentViewModel shows before its source has emitted. */
class ViewModelLambda(private val viewModel: ViewModel, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = (viewModel as ContentViewModel).initialContent
}

/** flowWithLifecycle's producer: re-collects [flow] into the channel while [lifecycle] is at least [stage]. */
class LifecycleFlowLambda(
    private val lifecycle: Lifecycle,
    private val stage: Lifecycle.State,
    private val flow: Flow<*>,
    completion: Continuation<*>?,
) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        lifecycle.repeatOnLifecycle(stage) { flow.collect { scope.send(it) } }
        scope.close()
    }
}

/** Shows each collected content value in the fragment. */
class FragmentLambda(private val fragment: ContentFragment, completion: Continuation<*>?, private val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(content: Any?) = fragment.showContent(content)
}

/** The IO part of a buffer write. */
class BufferWriteLambda(private val writer: BufferWriter, private val buffer: ByteBuffer, completion: Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = writer.write(buffer)
}

/** Loaded bytes of a range. */
interface LoadedChunk

/** Loads byte ranges; continuation-passing as the state machines call it. */
interface ChunkSource {
    fun load(range: LongRange, continuation: Continuation<Any?>): Any?
}

/** A one-item load: the item at [index] of [source], finished with its loaded chunk. */
interface ImageLoadTask {
    val source: ChunkSource
    val index: Long
    fun finish(chunk: LoadedChunk): Any?
}

/** A one-shot event stream. */
interface EventQueue {
    val flow: Flow<*>
}

/** Owns an event stream and handles each event within the collecting scope. */
interface EventHost {
    val events: EventQueue
    suspend fun onEvent(event: Any?, scope: CoroutineScope)
}

class ScopedCollector(private val host: EventHost, private val scope: CoroutineScope, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = host.onEvent(value, scope)
}

/** Ends a scroll with a fling at the given (packed) velocity. */
interface FlingHandler {
    fun fling(velocity: Long, isMouseWheel: Boolean, continuation: Continuation<Any?>): Any?
}

interface ScrollNode {
    val scrollHandler: FlingHandler
}

/** Kind 0 forwards each value downstream (channel or collector); kind 1 makes it the sink's state. */
class ForwardingCollector(private val target: Any?, private val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when {
            kind == 1 -> (target as EventSink).updateState { value }
            target is SendChannel<*> -> (target as SendChannel<Any?>).send(value)
            else -> (target as FlowCollector<Any?>).emit(value)
        }
    }
}

typealias TransitionSpec = AnimationSpec<Any?>

/** Animatable.animateTo as compiled callers call it: continuation and default mask (bit 4 initial velocity, bit 8 block). */
object AnimatedValueCalls {
    @JvmStatic
    fun animateTo(animated: AnimatedValue, target: Any?, spec: TransitionSpec, continuation: Continuation<Any?>, mask: Int): Any? =
        (suspend { animated.animateTo(target, spec) }).startCoroutineUninterceptedOrReturn(continuation)
}

/** Recomposer.join's predicate: kind 2 waits for the recomposer to shut down. */
class FlowPredicateLambda(private val kind: Int, completion: Continuation<*>?) : suspend (Any?) -> Boolean {
    override suspend fun invoke(state: Any?): Boolean = state == Recomposer.State.ShutDown
}

/** The block run each time the fragment's view is created: hands the fragment to [payload]. */
fun ScopedSuspendLambda(fragment: ContentFragment, payload: FragmentPayload, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit =
    { payload.onViewCreated(fragment) }

/** The stream's source and read position, as the range reader names them. */
val CoroutineInputStream.reader: ActionRunner get() = source
val CoroutineInputStream.offset: Long get() = position

typealias ResourceResponse = ResultWrapper<*>

/** ConnectPlan's pin check input: the handshake's peer certificates as X.509 certificates. */
fun okhttp3.internal.connection.ConnectPlan.Companion.b(handshake: okhttp3.Handshake): List<java.security.cert.X509Certificate> =
    handshake.peerCertificates.map { it as java.security.cert.X509Certificate }

/** The publication's package document and its manifest items. */
val BookDocument.content: BookDocument.Package get() = metadata
val BookDocument.Package.manifestItems: List<BookDocument.Chapter> get() = manifest

/** Manifest items keyed by their id. */
object FractionalThumbInteraction {
    @JvmStatic fun toPairs(items: List<BookDocument.Chapter>): List<Pair<String, BookDocument.Chapter>> = items.map { it.id to it }
}

typealias SessionRequest = androidx.compose.ui.platform.PlatformTextInputMethodRequest

/** SessionMutex.withSessionCancellingPrevious: the new session replaces the one held in [current], which is cancelled first. */
class ExclusiveSessionBlock<T>(
    private val initializer: (CoroutineScope) -> T,
    private val current: java.util.concurrent.atomic.AtomicReference<Any?>,
    private val session: suspend (T) -> Nothing,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Nothing {
    private class Held<T>(val job: kotlinx.coroutines.Job, val value: T)

    override suspend fun invoke(scope: CoroutineScope): Nothing {
        val held = Held(scope.coroutineContext[kotlinx.coroutines.Job]!!, initializer(scope))
        (current.getAndSet(held) as Held<*>?)?.job?.cancelAndJoin()
        try {
            session(held.value)
        } finally {
            current.compareAndSet(held, null)
        }
    }
}

/** detectTapAndPress's press start: runs the press callback on the press scope at the down position. */
class PressStartLambda(
    private val onPress: Any?,
    private val press: SettingsProvider,
    private val down: androidx.compose.ui.input.pointer.PointerInputChange,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (onPress as suspend (SettingsProvider, androidx.compose.ui.geometry.Offset) -> Unit)(press, down.position)
    }
}
