package unnamed

/** Marks the layout node for a new layout pass (Compose's requestRelayout / invalidateLayout). */
fun ComposeDefaultKeys.requestRelayout(forceRequest: Boolean) {
    if (forceRequest || !layoutDelegate.measurePending) layoutDelegate.layoutPending = true
}

fun ComposeDefaultKeys.invalidate(forceRequest: Boolean) = requestRelayout(forceRequest)

/** The layout node of an attached modifier node, under the name OffsetPxModifier calls. */
fun NodeTraversal.requireLayout(node: Any): ComposeDefaultKeys = requireLayoutNode(node)

/** Marks an attached node's layout node for a new measure pass; a detached node has nothing to measure. */
fun ModifierNode.invalidateMeasurements() {
    if (isAttached) NodeTraversal.requireLayoutNode(this).remeasure()
}
