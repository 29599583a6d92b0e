/*
 * A layout callback whose mode byte selects one of three steps on the owner: 0 measures, 1 runs
 * the children's placement pass, and any other value places the outer coordinator. The placement
 * pass first resets each child's place order and usage flags. It then lets the measure result
 * place the children and compares the new and previous orders to invalidate z-order and layers and
 * to mark unplaced subtrees. Around placement it saves each child's placedUnderFrame flag and
 * restores it afterwards.
 */
package unnamed

class NodeLayoutAction(val owner: LayoutOwner, val mode: Byte) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0.toByte() -> {
                // mode 0: measure the outer coordinator with the stored constraints
                val arena = owner.layoutDelegate.outerCoordinator()
                arena.measure(owner.measureConstraints)
            }
            1.toByte() -> {
                // mode 1: lay out the children and check their place order
                val holder = owner.layoutDelegate
                holder.coordinatesAccessCount = 0

                val layoutNode = holder.layoutNode
                val children = layoutNode.childrenVector()
                for (i in 0..<children.size) {
                    val childDelegate = (children.items[i] as TreeNode).layoutDelegate
                    val measureDelegate = childDelegate.measureDelegate
                    // The old order is saved first so the later comparison can detect reordering;
                    // a child placed in the same slot again compares equal.
                    measureDelegate.previousPlaceOrder = measureDelegate.placeOrder
                    measureDelegate.placeOrder = Int.MAX_VALUE
                    measureDelegate.placedByParent = false
                    // Only InLayoutBlock usage is cleared; other usages carry over into this pass.
                    if (measureDelegate.measuredByParent == ParentUsage.InLayoutBlock) {
                        measureDelegate.measuredByParent = ParentUsage.NotUsed
                    }
                }

                val children2 = layoutNode.childrenVector()
                for (i in 0..<children2.size) {
                    val childDelegate = (children2.items[i] as TreeNode).layoutDelegate
                    val measureDelegate = childDelegate.measureDelegate
                    // This flag is reset before placement and copied to the previous flag at the
                    // end of the pass.
                    measureDelegate.alignmentLines.usedDuringParentLayout = false
                }

                val indexedSet = layoutNode.childList()
                var flaggedChildren: FlowCollection? = null
                val childCount = (indexedSet as NodeList).vector.size

                for (i in 0..<childCount) {
                    val child = indexedSet.get(i) as TreeNode
                    // Children already flagged are remembered so their flag can be restored after
                    // placement; all others end up false.
                    if (child.nodes.innerCoordinator.placedUnderFrame) {
                        if (flaggedChildren == null) {
                            flaggedChildren = FlowCollection()
                        }
                        flaggedChildren.add(child)
                    }
                    // During placement, every child takes the owner's inner coordinator flag.
                    child.nodes.innerCoordinator.placedUnderFrame = owner.innerCoordinator().placedUnderFrame
                }

                // Children are placed here, between saving and restoring the flags.
                owner.innerCoordinator().measureResult().placeChildren()

                val indexedSet2 = layoutNode.childList()
                val indexedSet3 = indexedSet2
                val childCount2 = (indexedSet2 as NodeList).vector.size
                for (i in 0..<childCount2) {
                    val child = indexedSet3.get(i) as TreeNode
                    // A child flagged true before placement goes back to true; an unflagged child,
                    // or any child when nothing was flagged and the set is null, gets false.
                    child.nodes.innerCoordinator.placedUnderFrame = flaggedChildren?.contains(child) ?: false
                }

                val children3 = layoutNode.childrenVector()
                val childCount3 = children3.size
                var i = 0
                while (i < childCount3) {
                    val child = children3.items[i] as TreeNode
                    val childDelegate = child.layoutDelegate
                    // A differing order, such as previous 2 and now 0, invalidates the parent's
                    // z-order and layer even when the child is still placed.
                    if (childDelegate.measureDelegate.previousPlaceOrder != child.placeOrder()) {
                        layoutNode.invalidateZOrder()
                        layoutNode.invalidateLayer()
                        // Int.MAX_VALUE marks a child that was not placed in this pass
                        if (child.placeOrder() == Int.MAX_VALUE) {
                            // The lookahead delegate is also marked when the child is detached
                            // from lookahead or is a lookahead root; it must exist then, or the !!
                            // throws.
                            if (childDelegate.lookaheadDetached || Preconditions.isLookaheadRoot(child)) {
                                val lookahead = childDelegate.lookaheadDelegate
                                lookahead!!.markSubtreeNotPlaced(false)
                            }
                            childDelegate.measureDelegate.markSubtreeNotPlaced()
                        }
                    }
                    i++
                }

                val children4 = layoutNode.childrenVector()
                for (i in 0..<children4.size) {
                    val childDelegate = (children4.items[i] as TreeNode).layoutDelegate
                    val measureDelegate = childDelegate.measureDelegate
                    val lines = measureDelegate.alignmentLines
                    lines.previousUsedDuringParentLayout = lines.usedDuringParentLayout
                }
            }
            else -> {
                // mode 2: place the outer coordinator
                val holder = owner.layoutDelegate
                val coordinator = holder.outerCoordinator()
                val wrapper = coordinator.wrappedBy
                val placementScopeWrapper: DrawScope2 = wrapper?.placementScope
                    ?: (LayoutServices.get(holder.layoutNode) as HostView).placementScope

                val function = owner.layerBlock
                val arena = holder.outerCoordinator()
                val l = owner.position
                val f = owner.zIndex
                placementScopeWrapper.handlePlacement(arena)
                // The final offset adds the owner's position to the coordinator's apparent offset;
                // the z index and layer block pass through unchanged.
                val `is` = ColorWrapper.plus(l, arena.apparentOffset)
                arena.placeAt(`is`, f, function)
            }
        }
    }
}
