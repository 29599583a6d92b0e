/*
 * Node element whose awaitRender suspends until one shared CompletableDeferred completes. The
 * first call creates that deferred. If the tile node is attached, that call also registers a
 * DeferredEntry under the tile's layout node id in the owner's rect manager, flags the node's rect
 * entry and schedules an update. Later calls just wait on the same deferred.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred

class DeferredRenderNode : NodeElement4<ModifierNode>() {

    var tile: RenderNode? = null
    var loaded: CompletableDeferred<Unit>? = null

    /**
     * Identity equality keeps the constant hashCode consistent with equals.
     */
    override fun equals(other: Any?): Boolean {
        return other === this
    }

    override fun create(): ModifierNode = RenderNode(this)

    override fun update(node: ModifierNode) {
        val renderNode = node as RenderNode
    }

    suspend fun awaitRender() {
        var deferred = loaded
        // If tile is null or detached, the deferred is still created and stored, so later calls
        // wait on it without registering anything.
        if (deferred == null) {
            deferred = CompletableDeferred()
            loaded = deferred
            val tileNode = tile
            if (tileNode != null && tileNode.isAttached) {
                val onDone = MultiCaseLambda(tileNode, tileNode.element, 9)
                val info = NodeLookup.requireLayoutNode(tileNode)
                val pageIndex = info.id
                val rectManager = (OwnerLookup.requireOwner(info) as OwnerView).rectManager
                val cache = rectManager.entryRegistry
                val pages = cache.entries
                val entry = DeferredEntry(cache, pageIndex, tileNode, onDone)
                var existing = pages.get(pageIndex)
                // The first entry for an id becomes the map value, so the chain walk below is
                // skipped for it.
                if (existing == null) {
                    pages.set(pageIndex, entry)
                    existing = entry
                }
                // Append to the end of the entries already registered for this id
                var chainHead = existing as DeferredEntry
                if (chainHead !== entry) {
                    while (chainHead.next != null) {
                        chainHead = chainHead.next!!
                    }
                    chainHead.next = entry
                }
                val tileInfo = NodeLookup.requireLayoutNode(tileNode.node)
                if (tileInfo.slotIndex != -4) {
                    val bits = rectManager.rects
                    val bitIndex = rectManager.indexOf(tileInfo)
                    val words = bits.data as LongArray
                    val slot = bitIndex + 2
                    // Set flag bits 63 and 60 of the node's rect entry
                    words[slot] = words[slot] and 0x6fffffffffffffffL or 0x9000000000000000UL.toLong()
                }
                rectManager.isDirty = true
                rectManager.scheduleUpdate()
                tileNode.registration = entry
            }
        }
        deferred.await()
    }

    override fun hashCode(): Int = 234
}
