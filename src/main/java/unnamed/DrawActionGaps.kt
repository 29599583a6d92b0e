@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package unnamed

import android.graphics.RectF
import androidx.collection.MutableObjectIntMap
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DerivedState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.layout.Placeable

fun <T> MutableState<T>.setValue(value: T) {
    this.value = value
}

/** Anchor's default-mask constructor as the page-region callers name it (the masked fields are null by default). */
@Suppress("UNCHECKED_CAST")
fun RegionPayload(kind: AnchorKind, cfi: String?, chapterTitle: String?, chapterHref: String?, pageNumber: Int?,
                  rects: List<*>?, selectedText: String?, mask: Int): Anchor =
    Anchor(kind, cfi, chapterTitle, chapterHref, pageNumber, (rects ?: emptyList<RectF>()) as List<RectF>, selectedText)

/** Item keys of the lazy lists; kind 23 keys a chapter row by its index in the whole chapter list. */
class BoundsProvider(@JvmField val kind: Byte) : (Int, Any?) -> Any? {
    override fun invoke(index: Int, item: Any?): Any? = when (kind.toInt()) {
        23 -> (item as IndexedValue<*>).index
        else -> throw IllegalStateException("kind $kind")
    }
}

/** items(count, key, contentType, content) for a shrunk key callback and a compiled item lambda. */
fun LazyListScope.items(count: Int, key: (Any?) -> Any?, contentType: (Int) -> Any?, content: ComposableLambda3) =
    items(count, { key(it)!! }, contentType) { i -> content.invoke(this, i, currentComposer, 0) }

/** A recompose scope's observation record: the token of its current composition and what it read under which token. */
class TrackingScope(@JvmField var context: Int, @JvmField var state: ObjectIntTable?, @JvmField var dependencies: MutableMap<Any?, Any?>?)

typealias ObjectIntTable = MutableObjectIntMap<Any?>

val ObjectIntTable.dataKeys: Array<Any?> get() = keys
val ObjectIntTable.dataValues: IntArray get() = values
fun ObjectIntTable.removeAt(slot: Int) = removeValueAt(slot)

typealias Observable2 = DerivedState<*>

interface Cursor2

/** A composition's observer maps: state -> reading scopes, and derived state -> scopes. */
class Slot : Cursor2 {
    @JvmField val scopeToObservers = HashMap<Any?, MutableSet<Any?>>()
    @JvmField val derived = HashMap<Any?, MutableSet<Any?>>()
}

object ScopeMaps {
    fun removeScope(map: MutableMap<Any?, MutableSet<Any?>>, key: Any?, scope: Any?) {
        val scopes = map[key] ?: return
        scopes.remove(scope)
        if (scopes.isEmpty()) map.remove(key)
    }

    fun removeValue(map: MutableMap<Any?, MutableSet<Any?>>, scope: Any?) {
        val it = map.values.iterator()
        while (it.hasNext()) {
            val scopes = it.next()
            scopes.remove(scope)
            if (scopes.isEmpty()) it.remove()
        }
    }
}

val ObjectIntTable.metadata: LongArray get() = (this as MutableObjectIntMap<Any?>).metadataWords()

private fun MutableObjectIntMap<Any?>.metadataWords(): LongArray = metadata

/** A scroll container's layout state as its placement lambda reads it: the foundation scroll state and the axis. */
class ScrollState(@JvmField val scrollerState: androidx.compose.foundation.ScrollState, @JvmField val isVertical: Boolean)

class ScrollValue(private val state: androidx.compose.foundation.ScrollState) {
    fun getIntValue(): Int = state.value
}

val androidx.compose.foundation.ScrollState.valueState: ScrollValue get() = ScrollValue(this)

private val motionScopes = java.util.Collections.newSetFromMap(java.util.WeakHashMap<Placeable.PlacementScope, Boolean>())

/** Set around a placement so that [placeWithLayer] places in the motion frame of reference. */
var Placeable.PlacementScope.motionFrameOfReference: Boolean
    get() = this in motionScopes
    set(value) {
        if (value) motionScopes.add(this) else motionScopes.remove(this)
    }

fun PlacementCalls.placeWithLayer(scope: Placeable.PlacementScope, child: Placeable, x: Int, y: Int) = with(scope) {
    if (motionFrameOfReference) withMotionFrameOfReferencePlacement { child.placeRelativeWithLayer(x, y) } else child.placeRelativeWithLayer(x, y)
}

fun PlacementCalls.placeRelative(scope: Placeable.PlacementScope, child: Placeable, x: Int, y: Int) = with(scope) { child.placeRelative(x, y) }
