/*
 * Holds one callback registration for a tracked node. Entries are chained through next: either
 * under their index in the owner's entries map, or in a list starting at owner.head. emit builds
 * the target's bounds and invokes the callback only when the layout node is attached. When the
 * target's coordinator is not the inner one, the top-left is mapped into inner-coordinator space,
 * and the bottom-right becomes that position plus the coordinator's size. remove unlinks the entry
 * from whichever chain holds it. When it was the last entry under its index of a placed node, some
 * of the node's rect flags are cleared.
 */
package unnamed

class PoolEntry(
  val owner: EntryRegistry,
  val index: Int,
  val target: TrackedNode,
  val callback: MultiCaseLambda,
) {
  var startTime: Long = 0L
  var endTime: Long = 0L
  var lastKey: Long = Long.MIN_VALUE
  var next: PoolEntry? = null

  fun emit(topLeft: Long, bottomRight: Long, windowOffset: Long, screenOffset: Long, matrix: FloatArray) {
    val viewportBounds = owner.viewportBounds
    val coordinator = findCoordinator(target, 2)
    val layoutNode = findLayoutNode(target)
    val attached = layoutNode.isAttached()
    val chain = layoutNode.nodes

    // A detached node yields null bounds, so the callback is skipped.
    val bounds = if (!attached) {
      null
    } else if (chain.innerCoordinator !== coordinator) {
      // Convert the position into the coordinates of the inner coordinator.
      val x = (topLeft shr 32).toInt().toFloat().toRawBits().toLong()
      // Each packed Int half becomes Float bits: x goes in the high 32 bits and y in the low 32.
      // For example, ints (3, 5) become the offset (3f, 5f).
      val offset = ((topLeft and 0xFFFFFFFFL).toInt().toFloat().toRawBits().toLong() and 0xFFFFFFFFL) or (x shl 32)
      val size = coordinator.size
      val inner = chain.innerCoordinator
      val position = roundOffset(inner.localPositionOf(coordinator, offset))
      BoundsInfo(
        position,
        (0xFFFFFFFFL and ((position and 0xFFFFFFFFL).toInt() + (size and 0xFFFFFFFFL).toInt()).toLong())
          or (((position shr 32).toInt() + (size shr 32).toInt()).toLong() shl 32),
        windowOffset,
        screenOffset,
        viewportBounds,
        matrix,
        target,
      )
    } else {
      BoundsInfo(topLeft, bottomRight, windowOffset, screenOffset, viewportBounds, matrix, target)
    }
    if (bounds == null) return
    callback.invoke(bounds)
  }

  fun remove() {
    val registry = owner
    val map = registry.entries
    val key = index
    var next = map.get(key) as PoolEntry?
    if (next != null) {
      // If this entry heads the chain, the following entry takes over the slot; with no follower,
      // the index is removed from the map.
      if (next == this) {
        val following = this.next
        this.next = null
        if (following != null) {
          val slot = map.findInsertIndex(key)
          val values = map.values
          map.keys[slot] = key
          values[slot] = following
          return
        }
        map.remove(key)
        val layoutNode = findLayoutNode(target.node)
        if (layoutNode.isPlaced()) {
          val rectManager = (findOwner(layoutNode) as OwnerView).rectManager
          if (layoutNode.id != -4) {
            val rects = rectManager.rects
            val slot = rectManager.indexOf(layoutNode)
            val items = rects.items as LongArray
            // When this was the last entry for the index, the has-callbacks and updated bits in the
            // node's rect record are cleared while the node is placed.
            items[slot + 2] = items[slot + 2] and 0x6fffffffffffffffL
          }
          return
        }
        return
      }
      // Writes the current chain head back under the key, then walks the chain to unlink this
      // entry.
      val slot = map.findInsertIndex(key)
      val values = map.values
      map.keys[slot] = key
      values[slot] = next
      // Find and remove this entry from the chain stored under the same index
      while (true) {
        val next1 = next!!.next ?: break
        if (next1 === this) {
          next.next = this.next
          this.next = null
          return
        } else {
          next = next1
        }
      }
    }
    // Reached when the index has no entry or its chain does not contain this one; the search then
    // falls back to the head list.
    var current = registry.head
    if (current === this) {
      registry.head = this.next
      this.next = null
      return
    }
    var following = current?.next
    while (true) {
      val prev = current
      current = following
      if (current == null) break
      if (current === this) {
        prev?.next = current.next
        this.next = null
        return
      }
      following = current.next
    }
  }
}
