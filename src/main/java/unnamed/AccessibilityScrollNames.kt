package unnamed

import android.graphics.Rect
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.collection.IntObjectMap
import androidx.collection.MutableIntObjectMap
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

// Compose's accessibility delegate as its scroll-event check (ActionTask kind 3) names it.

/** A scrollable node's last scroll values, compared on the next check. */
class ScrollObservation(
    @JvmField val a: Int,
    @JvmField var d: Float?,
    @JvmField var e: Float?,
    @JvmField var f: ScrollAxisRange?,
    @JvmField var i: ScrollAxisRange?,
)

/** A node of the current semantics tree: the layout node it belongs to. */
class NodeEntry(@JvmField val c: ComposeDefaultKeys?)

/** A current semantics node with its adjusted bounds. */
class NodeHolder(@JvmField val a: NodeEntry?, @JvmField val bounds: Rect)

/** The delegate's side of the scroll check: focused ids and nodes, the current nodes, and the scroll ranges last sent. */
abstract class AccessibilityScrollHost {
    abstract val a: View
    abstract val p: Int
    abstract val q: Int
    abstract val r: AccessibilityNodeInfoCompat?
    abstract val s: AccessibilityNodeInfoCompat?
    abstract val u: MutableIntObjectMap<ScrollAxisRange>
    abstract val v: MutableIntObjectMap<ScrollAxisRange>

    /** The virtual view id of a semantics node id. */
    abstract fun s(id: Int): Int

    /** The current semantics nodes by id. */
    abstract fun j(): IntObjectMap<NodeHolder>

    /** A node's bounds on screen. */
    abstract fun b(node: NodeHolder): Rect

    /** Sends a scroll event for the node when its scroll ranges changed. */
    abstract fun o(node: ComposeDefaultKeys)
}

val AccessibilityNodeInfoCompat.a: AccessibilityNodeInfo get() = unwrap()

val ScrollAxisRange.a: () -> Float get() = value

fun <V> IntObjectMap<V>.b(key: Int): V? = get(key)

fun <V> MutableIntObjectMap<V>.h(key: Int, value: V) = set(key, value)
