package unnamed

/**
 * The mutable open-addressing set over [ObjectSetStorage] (androidx.collection's MutableScatterSet):
 * one control byte per slot (full slots hold the hash's low 7 bits, empty is 0x80, deleted 0xFE, and
 * 0xFF marks the end of the table), probed a group of eight slots at a time as `contains` does.
 * [elements] and [metadata] are the storage's own arrays, kept as fields for Java callers.
 */
internal class Callback4(initialCapacity: Int = 6) : ObjectSetStorage() {
    @JvmField var elements: Array<Any?> = keys

    @JvmField var metadata: LongArray = controlBytes

    private var growthLimit = 0

    init {
        val c = if (initialCapacity == 7) 8 else initialCapacity + (initialCapacity - 1) / 7
        initializeStorage(maxOf(7, (-1 ushr c.countLeadingZeroBits())))
    }

    private fun initializeStorage(capacity: Int) {
        mask = capacity
        // One control byte per slot, the end marker, and the first seven bytes cloned after it so
        // that a group read near the end wraps around.
        metadata = LongArray(((capacity + 1 + 7) + 7 shr 3)) { AllEmpty }
        controlBytes = metadata
        writeRaw(capacity, Sentinel)
        elements = arrayOfNulls(capacity)
        keys = elements
        growthLimit = (if (capacity == 7) 6 else capacity - capacity / 8) - size
    }

    fun add(element: Any?): Boolean {
        val before = size
        val index = findAbsoluteInsertIndex(element)
        elements[index] = element
        return size != before
    }

    operator fun plusAssign(element: Any?) {
        add(element)
    }

    fun remove(element: Any?): Boolean {
        val index = findElementIndex(element)
        if (index < 0) return false
        removeElementAt(index)
        return true
    }

    operator fun minusAssign(element: Any?) {
        remove(element)
    }

    fun removeElementAt(index: Int) {
        size -= 1
        writeMetadata(index, Deleted)
        elements[index] = null
    }

    fun clear() {
        size = 0
        metadata.fill(AllEmpty)
        writeRaw(mask, Sentinel)
        elements.fill(null)
        growthLimit = (if (mask == 7) 6 else mask - mask / 8)
    }

    private fun hashOf(element: Any?): Int {
        val h = element.hashCode() * -862048943
        return h xor (h shl 16)
    }

    private fun group(index: Int): Long {
        val byteIndex = index shr 3
        val bitOffset = (index and 0x7) shl 3
        return (metadata[byteIndex] ushr bitOffset) or
            ((metadata[byteIndex + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63))
    }

    private fun findElementIndex(element: Any?): Int {
        val hash = hashOf(element)
        val h2 = hash and 0x7F
        var index = (hash ushr 7) and mask
        var probeOffset = 0
        while (true) {
            val g = group(index)
            val matches = (h2 * 0x0101010101010101L) xor g
            var m = matches.inv() and (matches - 0x0101010101010101L) and BitmaskMsb
            while (m != 0L) {
                val slot = ((m.countTrailingZeroBits() shr 3) + index) and mask
                if (elements[slot] == element) return slot
                m = m and (m - 1L)
            }
            if ((g and (g.inv() shl 6) and BitmaskMsb) != 0L) return -1
            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }

    private fun findFirstAvailableSlot(hash1: Int): Int {
        var index = hash1 and mask
        var probeOffset = 0
        while (true) {
            val g = group(index)
            val m = g and (g.inv() shl 7) and BitmaskMsb
            if (m != 0L) return (index + (m.countTrailingZeroBits() shr 3)) and mask
            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }

    private fun findAbsoluteInsertIndex(element: Any?): Int {
        val found = findElementIndex(element)
        if (found >= 0) return found
        val hash = hashOf(element)
        var index = findFirstAvailableSlot(hash ushr 7)
        if (growthLimit == 0 && controlByte(index) != Deleted) {
            // Full: rehash in place when deleted slots make up the room, else double the table.
            resizeStorage(if (mask > 8 && size.toLong() * 32 <= mask.toLong() * 25) mask else mask * 2 + 1)
            index = findFirstAvailableSlot(hash ushr 7)
        }
        size += 1
        if (controlByte(index) == Empty) growthLimit -= 1
        writeMetadata(index, (hash and 0x7F).toLong())
        return index
    }

    private fun resizeStorage(newCapacity: Int) {
        val oldElements = elements
        val oldMetadata = metadata
        val oldCapacity = mask
        initializeStorage(newCapacity)
        for (i in 0 until oldCapacity) {
            if (((oldMetadata[i shr 3] shr ((i and 0x7) shl 3)) and 0xFF) < 0x80) {
                val element = oldElements[i]
                val hash = hashOf(element)
                val index = findFirstAvailableSlot(hash ushr 7)
                writeMetadata(index, (hash and 0x7F).toLong())
                elements[index] = element
            }
        }
    }

    private fun controlByte(index: Int): Long = (metadata[index shr 3] shr ((index and 0x7) shl 3)) and 0xFF

    private fun writeMetadata(index: Int, value: Long) {
        writeRaw(index, value)
        // The first seven slots are mirrored after the end marker.
        writeRaw(((index - 7) and mask) + (7 and mask), value)
    }

    private fun writeRaw(index: Int, value: Long) {
        val i = index shr 3
        val b = (index and 0x7) shl 3
        metadata[i] = (metadata[i] and (0xFFL shl b).inv()) or (value shl b)
    }

    private companion object {
        const val Empty = 0x80L
        const val Deleted = 0xFEL
        const val Sentinel = 0xFFL
        const val AllEmpty = -0x7f7f7f7f7f7f7f80L
        const val BitmaskMsb = -0x7f7f7f7f7f7f7f80L
    }
}

/** The set views call this as a function; the storage keeps it as a property. */
internal fun ObjectSetStorage.isEmpty(): Boolean = size == 0
