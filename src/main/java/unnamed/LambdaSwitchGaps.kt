@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import android.graphics.PointF
import android.graphics.RectF
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

// The types and members LambdaSwitch's cases call, under the names it gives them.

typealias SheetPosition = SheetValue
typealias PointerOffset = Offset
typealias ModifierElement = Modifier.Element
typealias UiModifier = Modifier
typealias SpacedArrangement = SizeSpec
typealias TextLabels = TextViews

val Offset.packed: Long get() = packedValue

/** The text colours the backup summaries use. */
object TextColors {
    @JvmField val primary: Long = ColorPalette.textPrimary
    @JvmField val secondary: Long = ColorPalette.secondary
    @JvmField val muted: Long = ColorPalette.muted
}

/** Column measure policies. */
object ColumnLayouts {
    @JvmStatic
    fun columnPolicy(arrangement: androidx.compose.foundation.layout.Arrangement.Vertical, alignment: androidx.compose.ui.Alignment.Horizontal,
                     composer: androidx.compose.runtime.Composer, changed: Int) = ColumnPolicies.columnMeasurePolicy(arrangement, alignment, composer, changed)
}

object NodeSetters {
    @JvmField val startAlignment: androidx.compose.ui.Alignment.Horizontal = LayoutDefaults.startAlignment
    /** The factory of the virtual nodes that hold one content each (Layout with a list of contents). */
    @JvmField val leafFactory: () -> Any = ComposeUiNode.VirtualConstructor
}

/** Arrangement.spacedBy's aligner lambda, by its kind. */
class AlignmentLambda(val kind: Int)

/** A restart lambda of a composable: runs the content again with the changed flags. */
fun interface RestartContent {
    fun render(changed: Int, composer: androidx.compose.runtime.Composer)
}

typealias DialogContent = RestartContent
typealias ItemContent = RestartContent
typealias RowContent = RestartContent
typealias CellContent = RestartContent

fun ContentLambda.render(changed: Int, composer: Composer) = invoke(composer, changed)

/** Scroll semantics' scrollBy: the node's scroll runs in its coroutine scope. */
class GestureNode(val coroutineScope: CoroutineScope, val scrollBy: suspend (Float, Float) -> Unit)

@Suppress("UNUSED_PARAMETER")
fun GestureTask(node: GestureNode, x: Float, y: Float, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = { node.scrollBy(x, y) }

/** Whether an anchor rect qualifies against its parent, by mode (22: any overlap). */
class RectPredicate(val mode: Int)

object Geometry {
    @JvmStatic fun toBounds(rect: RectF): Rect = Rect(rect.left, rect.top, rect.right, rect.bottom)
}

fun Rect.containsOffset(offset: Offset): Boolean = contains(offset)
fun Rect.center(): Offset = center

/** A keyed store that renames entries by queuing changes. */
class RenameRepository(private val entries: () -> Map<String, Any?>, val queue: ChangeQueue) {
    class Snapshot(val items: Map<String, Any?>)

    fun snapshot(): Snapshot = Snapshot(entries())
}

class EntryRenamer(val repository: RenameRepository)

class QueuedChange(val key: String, val value: Any?, val kind: Int)

class ChangeQueue {
    val changes = java.util.concurrent.ConcurrentLinkedQueue<QueuedChange>()
    fun enqueue(change: QueuedChange) { changes.add(change) }
}

/** Compose's ComposedModifier: a modifier made by its factory at materialization. */
class FactoryModifier(val factory: Function3<*, *, *, *>) : Modifier.Element

object ModifierMaterializer {
    @JvmStatic fun materializeComposed(composer: androidx.compose.runtime.Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}

/** Objects told when they are remembered. */
interface RememberedObserver

class ObserverSet : java.util.LinkedHashSet<Any?>() {
    fun put(element: Any?) = add(element)
}

class ObserverTracker {
    val tracked = ArrayList<Any?>()
    fun track(element: Any?) { tracked.add(element) }
}

/** Records the remembered objects of a composition: observers, nodes, and releases the rest. */
class RememberTracker {
    var observers: ObserverSet? = null
    val tracker = ObserverTracker()
    val nodes = ArrayList<NodeLifecycle>()
    fun recordNode(node: NodeLifecycle) { nodes.add(node) }
}

/** A panel shown by its content. */
class PanelState(val content: Function2<androidx.compose.runtime.Composer, Int, Any?>)

object Panels {
    @JvmStatic fun panel(state: PanelState, composer: androidx.compose.runtime.Composer, changed: Int) { state.content(composer, changed) }
}

class LabelSource(val label: String)

class DialogState(val content: Function2<androidx.compose.runtime.Composer, Int, Any?>)

fun Dialogs.dialog(state: DialogState, composer: androidx.compose.runtime.Composer, changed: Int) { state.content(composer, changed) }

/** kotlinx-coroutines' future completion handlers. */
object FutureKt {
    @JvmStatic
    fun e(deferred: CompletableDeferred<*>, value: Any?, exception: Throwable?): Unit = run {
        @Suppress("UNCHECKED_CAST")
        if (exception == null) (deferred as CompletableDeferred<Any?>).complete(value)
        else deferred.completeExceptionally((exception as? java.util.concurrent.CompletionException)?.cause ?: exception)
    }

    @JvmStatic
    fun c(job: Job, value: Any?, exception: Throwable?) {
        job.cancel(exception?.let { it as? CancellationException ?: CancellationException("CompletableFuture was completed exceptionally", it) })
    }
}

/** kotlinx-coroutines' SafeCollector context check: counts the elements the emission context shares with the collector's. */
object SafeCollector_commonKt {
    @JvmStatic
    fun a(collector: Any, count: Int, element: CoroutineContext.Element): Int {
        val key = element.key
        val collectElement = (collector as SafeCollector<*>).collectContext[key]
        if (key !== Job) return if (element !== collectElement) Int.MIN_VALUE else count + 1
        val collectJob = collectElement as Job?
        var parent: Job? = element as Job
        while (parent != null && parent !== collectJob && parent is ScopeCoroutine<*>) parent = parent.parent
        if (parent !== collectJob) {
            error("Flow invariant is violated: emission from another coroutine is detected.")
        }
        return if (collectJob == null) count else count + 1
    }
}

/** A position moved by drags, kept packed. */
class PositionHolder(var packed: Long) {
    fun moveTo(position: Long) { packed = position }
}

class LinesHolder(val lines: List<String>)

object Bullets {
    /** One line with its bullet. */
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun bulletItem(text: String, modifier: Modifier?, emphasized: Boolean, style: Any?, color: Any?, composer: androidx.compose.runtime.Composer,
                   changed: Int, defaults: Int) {
        TextViews.text("\u2022 $text", modifier ?: Modifier, ColorPalette.secondary, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.body,
            composer, 0, 0, 131066)
    }
}

/** A sheet's size, height in the low 32 bits. */
class PackedSize(val packed: Long)

/** Layout limits, the max height in the low 32 bits. */
class SizeLimits(val value: Long) {
    companion object {
        @JvmStatic fun maxHeight(value: Long): Float = (value and 0xffffffffL).toFloat()
    }
}

class SheetAnchorState(val currentValue: State<SheetPosition>)

class SheetAnchorSource(val skipPartiallyExpanded: Boolean, val sheetState: SheetAnchorState)

/** A sheet's anchors: the offset of each position. */
class AnchorMap(val anchors: Map<SheetPosition, Float>)

object WhenFailures {
    @JvmStatic fun noBranch(): Nothing = throw NoWhenBranchMatchedException()
}

/** A hash set's slots as Compose's scatter sets pack them: elements and metadata bytes (below 128: occupied). */
class ObservedSet(val elements: Array<Any?>, val metadata: LongArray)

/** Sends a Unit to the channels of the states a change touches. */
class StateBroadcaster(val lock: Any, val observedSet: ObservedSet) {
    val channels = HashMap<Any?, List<SendChannel<Unit>>>()
}

/** Collects into [ref] the channels of the observed elements that are in [changed]. */
class ChangeCollector(val changed: Set<*>, val broadcaster: StateBroadcaster, val ref: kotlin.jvm.internal.Ref.ObjectRef<List<SendChannel<Unit>>?>,
                      val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(element: Any?) {
        if (element in changed) {
            val found = broadcaster.channels[element] ?: return
            ref.element = (ref.element ?: emptyList()) + found
        }
    }
}

fun interface ReaderViewListener {
    fun onTapAt(point: PointF, event: Any?): Boolean
}

enum class LoopState { ShutDown, ShuttingDown, Inactive, InactivePendingWork, Idle, PendingWork }

interface StateRecordHolder {
    fun isTracked(kind: Int): Boolean
}

class SetWrapper(val backing: ObservedSet) : AbstractSet<Any?>() {
    private val items: List<Any?> get() = backing.elements.filterIndexed { i, _ ->
        i / 8 < backing.metadata.size && ((backing.metadata[i / 8] ushr ((i % 8) * 8)) and 0xffL) < 128L }
    override val size: Int get() = items.size
    override fun iterator(): Iterator<Any?> = items.iterator()
}

/** Recomposer's apply observer side: the changed states wait in [pendingChanges] until the loop takes them. */
class UpdateLoop(val state: StateFlow<LoopState>) {
    val stateLock = Any()
    val pendingChanges = LinkedHashSet<Any?>()
    var waiting: CancellableContinuation<Unit>? = null

    fun takeContinuation(): CancellableContinuation<Unit>? = waiting.also { waiting = null }
}

class ToggleTarget {
    val values = HashMap<Any?, Boolean>()
    fun write(key: Any?, value: Boolean) { values[key] = value }
}

class ToggleBinding(val target: ToggleTarget)

class ToggleGroup(val members: Set<ToggleBinding>)

val BackupPreview.bookCount: Int get() = books
val BackupPreview.seriesCount: Int get() = series
val BackupPreview.highlightCount: Int get() = annotations
