package unnamed

import kotlinx.coroutines.cancel

/** A node of a modifier chain: its place in the chain, the node kinds below it, whether it is attached. */
open class ModifierNode {
    @JvmField var node: ModifierNode = this
    @JvmField var parent: ModifierNode? = null
    @JvmField var child: ModifierNode? = null
    @JvmField var kindSet: Int = 0
    @JvmField var aggregateChildKindSet: Int = 0
    @JvmField var isAttached: Boolean = false
    /** What lays the node out, set while it is attached. */
    @JvmField var coordinator: Any? = null
    /** The layout node whose chain holds this node, set while it is attached. */
    @JvmField var layoutNode: ComposeDefaultKeys? = null

    private var scope: kotlinx.coroutines.CoroutineScope? = null

    /** A scope for the node's work, made on first use. */
    val coroutineScope: kotlinx.coroutines.CoroutineScope
        get() = scope ?: kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main.immediate + kotlinx.coroutines.SupervisorJob()).also { scope = it }

    open fun onAttach() = initNode()

    open fun onDetach() {
        scope?.cancel()
        scope = null
        detachCached()
        (this as? LayoutModifierNode)?.invalidate()
    }

    /** Other names that some compiled nodes give onAttach, onDetach and onLayoutChanged; the hooks run them. */
    open fun initNode() {}

    open fun detachCached() {}

    open fun updateReversed() {}

    /** Compose's shouldAutoInvalidate: whether an update from the node's element invalidates it. */
    open val isPointerInputEnabled: Boolean get() = true

    /** Set when the node's composition locals changed while it was detached (Compose's updatedNodeAwaitingAttachForInvalidation). */
    @JvmField var needsUpdate: Boolean = false

    /** Called when the layout node's density or layout direction changed (Compose's onDensityChange/onLayoutDirectionChange). */
    open fun onLayoutChanged() = updateReversed()
}
