package unnamed

/** A pushed operation; slotStart is how many argument slots it takes, counted back from the stack's end. */
class OperationFrame(@JvmField val slotStart: Int)

/**
 * The argument stack of queued operations: the last frame owns the slots up to currentSlotEnd, so an
 * argument index is relative to that frame's first slot.
 */
class OperationStack {
    @JvmField var slots: Array<Any?> = arrayOfNulls(16)
    @JvmField var frames: Array<OperationFrame> = emptyArray()
    @JvmField var frameCount = 0
    @JvmField var currentSlotEnd = 0
}

/** Something positioned on a slot of a slot table, handing out the slot it stands on. */
interface SlotOwner {
    fun currentSlot(): Any?
}

/** A slot entry that wraps the value stored for its group. */
class SlotHolder(@JvmField val value: Any?)
