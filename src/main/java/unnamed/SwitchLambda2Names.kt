package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

// The library internals SwitchLambda2's cases call, under names of their own (the file imports them under its names).

/** The recomposer's shutdown record: its lock, close cause and state. */
class RecomposerHost {
    val lock = Any()
    var closeCause: Throwable? = null
    val state = MutableStateFlow(ServiceState.Inactive)
}

/** Takes a drag's packed offset delta from a pointer of the given type. */
fun interface DragSink {
    fun dragBy(pointerType: Int, delta: Long)
}

class DragAxisState(val orientation: Orientation)

/** Sequence.minus(element)'s filter: drops only the first item equal to the element. */
object SequenceMinusOnce {
    fun a(removed: Ref.BooleanRef, element: Any?, item: Any?): Boolean =
        if (!removed.element && item == element) {
            removed.element = true
            false
        } else true
}

class DrawOptions(val layerBlock: (GraphicsLayerScope.() -> Unit)?)

/** A state that accumulates a scroll delta until it is consumed. */
var MutableState<Any?>.pendingDelta: Float
    get() = value as Float
    set(v) {
        value = v
    }

class CacheLock

/** The async typeface cache: loaded results by request, under one lock. */
class FontCacheTransaction {
    val lock: Any = CacheLock()
    val store: Any = CallableAccessor()
}

class CallableAccessor : HashMap<Any?, Any?>()

data class FontRequestKey(val font: Any?, val loaderKey: Any?)

class TypefaceLoadResult(val value: Any?) {
    fun hasValue(): Boolean = value != null
}

// Modifier.background with a shape and a color producer: the outline is made once per size and filled on each draw.

class ColorSource(val colorProducer: () -> Any?)

object OutlineFill {
    fun setNone(scope: androidx.compose.ui.graphics.drawscope.DrawScope, outline: androidx.compose.ui.graphics.Outline, color: Long) =
        scope.drawOutline(outline, androidx.compose.ui.graphics.Color(color.toULong()))

    fun setNone(scope: androidx.compose.ui.graphics.drawscope.DrawScope, outline: androidx.compose.ui.graphics.Outline, color: ULong) =
        setNone(scope, outline, color.toLong())
}

fun androidx.compose.ui.graphics.Shape.execute(
    size: Long,
    layoutDirection: androidx.compose.ui.unit.LayoutDirection,
    density: androidx.compose.ui.unit.Density,
): androidx.compose.ui.graphics.Outline =
    createOutline(androidx.compose.ui.geometry.Size(Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt())), layoutDirection, density)

// CacheDrawScope.target (its size and layout direction) comes from E5's BorderDrawGaps.kt.

fun androidx.compose.ui.draw.CacheDrawScope.drawWith(block: (Any?) -> Any?): androidx.compose.ui.draw.DrawResult =
    onDrawBehind { block(this) }

class ForwardingLambda(val inner: (Any?) -> Any?, val kind: Byte) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = inner(value)
}

/** xmlutil's prefix lookup filter: whether the context's entry at [index] binds [namespaceURI]. */
@OptIn(nl.adaptivity.xmlutil.XmlUtilInternal::class)
object NamespaceMatch {
    fun b(context: nl.adaptivity.xmlutil.SimpleNamespaceContext, namespaceURI: String, index: Int?): Boolean =
        context.getNamespaceURI(index!!) == namespaceURI
}

/** The shrunk form's argument order (block, completion, kind) for the suspend wrapper that runs a plain block. */
@Suppress("UNCHECKED_CAST")
fun InvokeSuspendLambda(block: Function0<*>, completion: Any?, kind: Byte): InvokeSuspendLambda =
    InvokeSuspendLambda(kind, block as () -> Any?)

// The selected text's clip: the selection's path in the laid-out text, made the layer's shape.

/** A text's layout as it comes: the current TextLayoutResult, or null before the first layout. */
class TextLayoutSource {
    var value: Any? by androidx.compose.runtime.mutableStateOf(null)
}

/** The selection's text and its layout. */
class SelectionLayoutBus(val step: androidx.compose.ui.text.AnnotatedString) {
    val layoutSource = TextLayoutSource()

    companion object {
        /** The part of [range] that lies in the laid-out (visible) text, or null when none does. */
        fun visibleRange(range: androidx.compose.ui.text.TextRange, layout: androidx.compose.ui.text.TextLayoutResult): androidx.compose.ui.text.TextRange? {
            val lastVisible = layout.getLineEnd(layout.lineCount - 1, visibleEnd = true)
            val end = minOf(range.max, lastVisible)
            return if (range.min >= end) null else androidx.compose.ui.text.TextRange(range.min, end)
        }
    }
}

val androidx.compose.ui.text.TextLayoutResult.info: androidx.compose.ui.text.TextLayoutInput get() = layoutInput

val androidx.compose.ui.text.TextLayoutInput.step: androidx.compose.ui.text.AnnotatedString get() = text

// TextLayoutResult.lines (its MultiParagraph) comes from E6's ReaderLayoutState.kt.
fun androidx.compose.ui.text.MultiParagraph.lineOf(offset: Int): Int = getLineForOffset(offset)

fun androidx.compose.ui.text.TextLayoutResult.pathBetween(start: Int, end: Int): androidx.compose.ui.graphics.AndroidPath =
    getPathForRange(start, end) as androidx.compose.ui.graphics.AndroidPath

fun androidx.compose.ui.text.TextLayoutResult.boundsOf(offset: Int): FloatRect =
    getBoundingBox(offset).let { FloatRect(it.left, it.top, it.right, it.bottom) }

fun androidx.compose.ui.graphics.AndroidPath.offsetBy(packed: Long) =
    translate(androidx.compose.ui.geometry.Offset(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt())))

fun GraphicsLayerScope.setShape(shape: androidx.compose.ui.graphics.Shape) {
    this.shape = shape
}

fun GraphicsLayerScope.setClip(clip: Boolean) {
    this.clip = clip
}

/** A shape that is the given path whatever the size. */
class PathShape(val path: androidx.compose.ui.graphics.Path) : androidx.compose.ui.graphics.Shape {
    override fun createOutline(
        size: androidx.compose.ui.geometry.Size,
        layoutDirection: androidx.compose.ui.unit.LayoutDirection,
        density: androidx.compose.ui.unit.Density,
    ): androidx.compose.ui.graphics.Outline = androidx.compose.ui.graphics.Outline.Generic(path)
}

/** A transition's child transitions and animations, as SwitchLambda2's effects add to them (the file reads the transition as ObservableStateHolder). */
typealias UpdateListener = ListenerRegistry

val ListenerRegistry.updateObservers: BookList<ListenerRegistry> get() = subTransitions
val ListenerRegistry.resultObservers: BookList<AnimationResult> get() = children
