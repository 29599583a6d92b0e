package unnamed

import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.tween
import kotlin.math.abs
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.semantics.role

// Types MappingFunction's kinds read.

/** The scope a lazy grid item's span lambda runs in (kinds 0, 10, 11 give the full line). */
typealias ReaderSettings2 = androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/** Kind 5's bring-into-view spec off TV: the spec's own defaults. */
object FalseValue {
    @JvmField val value: BringIntoViewSpec = object : BringIntoViewSpec {}
}

/** Kind 5's bring-into-view spec on TV (leanback): a focused item's leading edge is pivoted to 30% of the container. */
object TrueValue {
    @JvmField val value: BringIntoViewSpec = object : BringIntoViewSpec {
        override val scrollAnimationSpec: AnimationSpec<Float> =
            tween(durationMillis = 125, easing = CubicBezierEasing(0.25f, 0.1f, 0.25f, 1f))

        override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
            val itemSize = abs(size)
            val pivot = 0.3f * containerSize
            // An item that fits but would overflow past the pivot is aligned to the trailing edge instead.
            val target = if (itemSize <= containerSize && containerSize - pivot < itemSize) containerSize - itemSize else pivot
            return offset - target
        }
    }
}

// Members the start block's switch classes (MappingFunction, LambdaDispatcher, CallableTarget) call under other names.

/** A modifier node's current value of a composition local. */
fun BackgroundModifiers.readLocal(node: CompositionLocalConsumerModifierNode, local: CompositionLocal<*>): Any? =
    node.currentValueOf(local)

internal fun ComicArchiveCache.isPageEntry(name: String): Boolean = keep(name)

/** Whether the node is of kind [bit]. */
fun PlayerOptions.isSelected(bit: Int): Boolean = hasFlag(bit)

/** The source CallableTarget's mode 4 reads on the IO dispatcher (BackgroundLambda kind 18); nothing builds one. */
class DiskSource

class BackgroundLambda(@JvmField val target: Any?, @JvmField val completion: Any?, @JvmField val kind: Int)

/** An annotation MappingFunction kind 13 maps to its text. */
interface TextAnnotation {
    val text: String
}

/** An item MappingFunction kind 28 maps to its name. */
interface NamedItem {
    val name: String
}

val ReaderChapter.chapterId: String get() = id

/** `semantics { role = ... }` with the role as its boxed int (0 Button, see RoleValue). */
fun PageAdapter.bind(holder: PageItemHolder, role: Int) {
    holder.role = RoleValue(role).role()
}
