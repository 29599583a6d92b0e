package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.jvm.internal.Ref
import androidx.compose.ui.graphics.drawOutline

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
}

fun androidx.compose.ui.graphics.Shape.execute(
    size: Long,
    layoutDirection: androidx.compose.ui.unit.LayoutDirection,
    density: androidx.compose.ui.unit.Density,
): androidx.compose.ui.graphics.Outline =
    createOutline(androidx.compose.ui.geometry.Size(Float.fromBits((size shr 32).toInt()), Float.fromBits(size.toInt())), layoutDirection, density)

val androidx.compose.ui.draw.CacheDrawScope.target: androidx.compose.ui.draw.CacheDrawScope get() = this

fun androidx.compose.ui.draw.CacheDrawScope.size(): Long =
    (size.width.toRawBits().toLong() shl 32) or (size.height.toRawBits().toLong() and 0xFFFFFFFFL)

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
