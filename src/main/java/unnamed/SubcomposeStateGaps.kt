@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.collection.MutableScatterMap
import androidx.compose.runtime.collection.MutableVector

// A subcompose layout's state as LambdaDispatcher2 kind 16 checks it, over the layout node
// (ComposeDefaultKeys) the position dispatch already uses.

/** The recomposition state of one subcomposed slot. */
class NodeState {
    @JvmField var forceRecompose = false
}

/** The slot states by slot id; [metadata] and [values] are the map's own scatter arrays. */
class NodeStates {
    @JvmField val map = MutableScatterMap<Any?, NodeState>()
    val metadata: LongArray get() = map.metadata
    val values: Array<Any?> get() = map.values
}

class SubcomposeSlots(@JvmField val root: ComposeDefaultKeys) {
    /** The root's child count when the slots were last composed. */
    @JvmField var knownChildCount = 0
    @JvmField val nodeStates = NodeStates()
}

class SubcomposeHost(private val state: SubcomposeSlots) {
    fun currentState(): SubcomposeSlots = state
}

/** A snapshot of a node's children as a vector. */
class TrackedVector(@JvmField val vector: MutableVector<ComposeDefaultKeys>)

fun ComposeDefaultKeys.childrenTracker(): TrackedVector {
    val children = children()
    val vector = MutableVector<ComposeDefaultKeys>(arrayOfNulls(children.size), 0)
    for (i in 0 until children.size) vector.add(children[i])
    return TrackedVector(vector)
}

/** This node tree has no lookahead pass. */
val ComposeDefaultKeys.lookaheadRoot: ComposeDefaultKeys? get() = null

val ComposeDefaultKeys.delegate: ComposeDefaultKeys.LayoutDelegate get() = layoutDelegate

val ComposeDefaultKeys.LayoutDelegate.lookaheadMeasurePending: Boolean get() = false

object LayoutRequests {
    @Suppress("UNUSED_PARAMETER")
    fun requestRemeasure(node: ComposeDefaultKeys, forceRequest: Boolean, mask: Int) = node.remeasure()

    @Suppress("UNUSED_PARAMETER")
    fun requestLookaheadRemeasure(node: ComposeDefaultKeys, forceRequest: Boolean, mask: Int) = node.remeasure()
}
