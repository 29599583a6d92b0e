/*
 * Maps keys of any type, null included, to int values using open addressing with one control byte
 * per slot, packed eight to a Long in metadata. A control byte of 128 marks an empty slot, 254 a
 * deleted one and 255 the sentinel after the last slot; values below 128 mark a full slot and hold
 * seven hash bits. findOrPrepareInsert probes eight slots at a time, and when growthLeft runs out
 * it rehashes in place or grows through allocate. insertWithHash then writes the key and value
 * into the slot it returns.
 */
package unnamed

/**
 * metadata, keys, values, size and capacityMask are inherited. capacityMask holds the slot count
 * and doubles as the probe mask, so a masked index wraps back to the start and can reach the
 * sentinel position.
 */
public class OpenHashMap(capacity: Int) : ObjectIntMap() {
    /**
     * Counts the inserts still allowed into empty slots before a rehash or resize. Filling a
     * deleted slot does not lower it, and removeAt does not raise it.
     */
    @JvmField
    public var growthLeft: Int = 0

    /**
     * The fields start as the shared empty arrays before allocate sizes the table. A negative
     * capacity is rejected.
     */
    init {
        metadata = EmptyArrays.emptyGroup
        keys = ObjectArrays.empty
        values = IntArrays.empty
        if (capacity < 0) {
            Preconditions.throwIllegalArgument("Capacity must be a positive value.")
        }
        allocate(EmptyArrays.unloadedCapacity(capacity))
    }

    public constructor() : this(6)

    public fun clear() {
        size = 0
        if (metadata !== EmptyArrays.emptyGroup) {
            // -9187201950435737472L is 0x8080808080808080: every control byte empty
            metadata.fill(-9187201950435737472L)
            // The fill also overwrote the sentinel at position capacity, so it is written back
            // here. With capacity 7 the sentinel is the top byte of word 0.
            val meta = metadata
            val capacity = capacityMask
            val i = capacity shr 3
            val sentinel = 0xFFL shl ((capacity and 0b111) shl 3)
            meta[i] = (meta[i] and sentinel.inv()) or sentinel
        }

        keys.fill(null, 0, capacityMask)

        // With size now 0, the whole load limit becomes available again.
        growthLeft = EmptyArrays.loadedCapacity(capacityMask) - size
    }

    /**
     * Returns the first empty or deleted slot on the probe sequence from startIndex. The loop only
     * ends if such a slot exists.
     */
    public fun findEmptySlot(startIndex: Int): Int {
        val mask = capacityMask
        var index = startIndex and mask
        var probeOffset = 0
        while (true) {
            val meta = metadata
            val wordIndex = index shr 3
            // The eight control bytes are read even across a word boundary: index 5 takes bytes 5
            // to 7 of word 0 and bytes 0 to 4 of word 1. When shift is 0, shl 64 shifts by 0, so
            // the sign mask zeroes that term.
            val shift = (index and 0b111) shl 3
            // the eight control bytes starting at index
            val metadataVector: Long =
                ((meta[wordIndex + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or (meta[wordIndex] ushr shift)

            // Flags bytes with the high bit set and the lowest bit clear. That matches 128 and
            // 254, but not 255 or full bytes.
            val matchVector: Long = metadataVector and (metadataVector.inv() shl 7) and -9187201950435737472L
            if (matchVector != 0L) {
                // Trailing zero bits divided by 8 give the offset of the first flagged byte.
                return (index + (matchVector.countTrailingZeroBits() shr 3)) and mask
            }
            // Each miss advances by a growing stride: 8, then 16, then 24 slots.
            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }

    /**
     * If the key is present, returns its slot index. Otherwise it claims a slot, marks it full and
     * returns the slot's bitwise complement, which is always negative; the caller must then store
     * key and value.
     */
    public fun findOrPrepareInsert(key: Any?): Int {
        // A null key hashes as 0. hash1 picks where probing starts, and the low seven bits become
        // the control byte.
        val originalHash = (key?.hashCode() ?: 0) * -862048943
        val hash = originalHash xor (originalHash shl 16)
        val hash1 = hash ushr 7
        val hash2 = hash and 0b1111111

        val mask = capacityMask
        var probeOffset = 0
        var index: Int = hash1 and mask
        while (true) {
            val meta = metadata
            val probeWord = index shr 3
            val probeShift = (index and 0b111) shl 3
            val metadataVector: Long =
                ((meta[probeWord + 1] shl (64 - probeShift)) and (-probeShift.toLong() shr 63)) or (meta[probeWord] ushr probeShift)
            val hash2Long = hash2.toLong()
            // The xor leaves a zero byte wherever a control byte equals hash2, and the next line
            // flags those bytes. A flag can be false, so each candidate is confirmed against keys.
            var matchVector = metadataVector xor (hash2Long * 72340172838076673L)
            matchVector = matchVector.inv() and (matchVector - 72340172838076673L) and -9187201950435737472L
            while (matchVector != 0L) {
                val matchIndex = (index + (matchVector.countTrailingZeroBits() shr 3)) and mask
                if (keys[matchIndex] == key) {
                    return matchIndex
                }
                matchVector = matchVector and (matchVector - 1L)
            }
            // Only a byte equal to 128 passes this test. Once a group holds an empty slot, the key
            // cannot lie further along the probe sequence.
            val emptyVector = (metadataVector.inv() shl 6) and metadataVector and -9187201950435737472L
            if (emptyVector != 0L) {
                // This may return a deleted slot that comes before the empty one just seen.
                var slot = findEmptySlot(hash1)
                // Room is needed only when no growth is left and the chosen slot is not a deleted
                // one; reusing a deleted slot costs nothing.
                if (growthLeft == 0 && ((metadata[slot shr 3] shr ((slot and 0b111) shl 3)) and 0xFFL) != 254L) {
                    // Tables above 8 slots whose size is at most 25/32 of capacity are rehashed in
                    // place. Example: 10 entries in 15 slots gives 320 against 375, so they rehash
                    // in place; 12 entries gives 384 and the table grows instead.
                    if (capacityMask > 8 &&
                        java.lang.Long.compareUnsigned(
                            ULongMath.times(size.toLong(), 32L),
                            ULongMath.times(capacityMask.toLong(), 25L),
                        ) <= 0
                    ) {
                        // enough deleted slots: rehash in place instead of growing
                        val rehashMeta = metadata
                        val cap = capacityMask
                        val slotKeys = keys
                        val slotValues = values
                        val groupCount = (cap + 7) shr 3
                        for (group in 0 until groupCount) {
                            // deleted becomes empty, full becomes deleted
                            val special = rehashMeta[group] and -9187201950435737472L
                            rehashMeta[group] = -72340172838076674L and (special.inv() + (special ushr 7))
                        }
                        val lastIndex = rehashMeta.lastIndex
                        val beforeLast = lastIndex - 1
                        // The conversion also rewrote the sentinel, so this line restores it. The
                        // next line refreshes the cloned tail from word 0.
                        rehashMeta[beforeLast] = (rehashMeta[beforeLast] and 0xffffffffffffffL) or -72057594037927936L
                        rehashMeta[lastIndex] = rehashMeta[0]
                        var i = 0
                        while (i != cap) {
                            val wordIndex = i shr 3
                            val word = rehashMeta[wordIndex]
                            val shift = (i and 0b111) shl 3
                            val control = (word shr shift) and 0xFFL
                            // After the conversion, only bytes equal to 254 mark entries still to
                            // place.
                            if (control == 128L || control != 254L) {
                                i++
                                continue
                            }
                            val entryKey = slotKeys[i]
                            val entryOriginalHash = (entryKey?.hashCode() ?: 0) * -862048943
                            val entryHash = entryOriginalHash xor (entryOriginalHash shl 16)
                            val entryHash1 = entryHash ushr 7
                            val target = findEmptySlot(entryHash1)
                            val probeStart = entryHash1 and cap
                            // If the new slot falls in the same eight-slot step of the probe
                            // sequence, the entry stays where it is.
                            if (((target - probeStart) and cap) / 8 == ((i - probeStart) and cap) / 8) {
                                // already in the right group: just mark it full again
                                rehashMeta[wordIndex] =
                                    ((entryHash and 0x7f).toLong() shl shift) or (rehashMeta[wordIndex] and (0xFFL shl shift).inv())
                                rehashMeta[rehashMeta.lastIndex] = (rehashMeta[0] and 0xffffffffffffffL) or Long.MIN_VALUE
                                i++
                                continue
                            }
                            val targetWordIndex = target shr 3
                            val targetWord = rehashMeta[targetWordIndex]
                            val targetShift = (target and 0b111) shl 3
                            // An empty target takes the entry and frees the current slot.
                            if (((targetWord shr targetShift) and 0xFFL) == 128L) {
                                // target is empty: move the entry there
                                rehashMeta[targetWordIndex] =
                                    ((0xFFL shl targetShift).inv() and targetWord) or ((entryHash and 0x7f).toLong() shl targetShift)
                                rehashMeta[wordIndex] = (rehashMeta[wordIndex] and (0xFFL shl shift).inv()) or (128L shl shift)
                                slotKeys[target] = slotKeys[i]
                                slotKeys[i] = null
                                slotValues[target] = slotValues[i]
                                slotValues[i] = 0
                            } else {
                                // target still holds an entry to rehash: swap and process this index again
                                rehashMeta[targetWordIndex] =
                                    ((entryHash and 0x7f).toLong() shl targetShift) or ((0xFFL shl targetShift).inv() and targetWord)
                                val swapKey = slotKeys[target]
                                slotKeys[target] = slotKeys[i]
                                slotKeys[i] = swapKey
                                val swapValue = slotValues[target]
                                slotValues[target] = slotValues[i]
                                slotValues[i] = swapValue
                                // The entry swapped into i still needs placing, so i is revisited.
                                i--
                            }
                            rehashMeta[rehashMeta.lastIndex] = (rehashMeta[0] and 0xffffffffffffffL) or Long.MIN_VALUE
                            i++
                        }
                        // With the deleted markers cleared, the full load limit minus size is
                        // available again.
                        growthLeft = EmptyArrays.loadedCapacity(capacityMask) - size
                    } else {
                        val newCapacity = EmptyArrays.nextCapacity(capacityMask)
                        val oldMetadata = metadata
                        val oldKeys = keys
                        val oldValues = values
                        val oldCapacity = capacityMask

                        // allocate computes growthLeft from the unchanged size, so the entries
                        // copied below are already counted.
                        allocate(newCapacity)

                        val newMetadata = metadata
                        val newKeys = keys
                        val newValues = values
                        val newMask = capacityMask
                        for (i in 0 until oldCapacity) {
                            // Only full bytes, those below 128, hold entries to copy.
                            if (((oldMetadata[i shr 3] shr ((i and 0b111) shl 3)) and 0xFFL) < 128L) {
                                val oldKey = oldKeys[i]
                                val oldOriginalHash = (oldKey?.hashCode() ?: 0) * -862048943
                                val oldHash = oldOriginalHash xor (oldOriginalHash shl 16)
                                val target = findEmptySlot(oldHash ushr 7)
                                val targetWordIndex = target shr 3
                                val targetShift = (target and 0b111) shl 3
                                val updated = (newMetadata[targetWordIndex] and (0xFFL shl targetShift).inv()) or
                                    ((oldHash and 0x7f).toLong() shl targetShift)
                                newMetadata[targetWordIndex] = updated
                                // Writes the word again at its mirror position. With capacity 15,
                                // slot 3 updates word 0 and the cloned word 2, while slot 10 maps
                                // to word 1 both times.
                                newMetadata[(((target - 7) and newMask) + (newMask and 7)) shr 3] = updated
                                newKeys[target] = oldKey
                                newValues[target] = oldValues[i]
                            }
                        }
                    }
                    slot = findEmptySlot(hash1)
                }
                size++
                val growth = growthLeft
                val slotMeta = metadata
                val slotWordIndex = slot shr 3
                val slotWord = slotMeta[slotWordIndex]
                val slotShift = (slot and 0b111) shl 3
                // growthLeft drops only when an empty slot is taken.
                growthLeft = growth - (if (((slotWord shr slotShift) and 0xFFL) == 128L) 1 else 0)
                val cap = capacityMask
                val updated = (slotWord and (0xFFL shl slotShift).inv()) or (hash2Long shl slotShift)
                slotMeta[slotWordIndex] = updated
                // keep the cloned bytes after the last group in sync
                slotMeta[(((slot - 7) and cap) + (cap and 7)) shr 3] = updated

                return slot.inv()
            }
            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }

    /**
     * Replaces all three arrays. A positive request becomes at least 7 slots, and 0 gives the
     * shared empty group.
     */
    public fun allocate(capacity: Int) {
        val newCapacity = if (capacity > 0) Math.max(7, EmptyArrays.normalizeCapacity(capacity)) else 0
        capacityMask = newCapacity
        val newMetadata: LongArray
        if (newCapacity == 0) {
            newMetadata = EmptyArrays.emptyGroup
        } else {
            // Makes room for the slots, the sentinel and the cloned group, rounded to whole words:
            // capacity 7 gives 2 words, 15 gives 3.
            newMetadata = LongArray(((newCapacity + 15) and 7.inv()) shr 3)
            newMetadata.fill(-9187201950435737472L)
        }
        metadata = newMetadata

        val i = newCapacity shr 3
        val sentinel = 0xFFL shl ((newCapacity and 0b111) shl 3)
        newMetadata[i] = (newMetadata[i] and sentinel.inv()) or sentinel

        growthLeft = EmptyArrays.loadedCapacity(capacityMask) - size
        keys = arrayOfNulls<Any>(newCapacity)
        values = IntArray(newCapacity)
    }

    /**
     * The slot is marked deleted rather than empty so that probes for other keys keep walking past
     * it.
     */
    public fun removeAt(index: Int) {
        size--

        val meta = metadata
        val cap = capacityMask
        val wordIndex = index shr 3
        val shift = (index and 0b111) shl 3
        // 254 marks the slot as deleted
        val updated = (meta[wordIndex] and (0xFFL shl shift).inv()) or (254L shl shift)
        meta[wordIndex] = updated
        // For an index below 7, this also updates the cloned tail; otherwise it rewrites the same
        // word.
        meta[(((index - 7) and cap) + (cap and 7)) shr 3] = updated
        keys[index] = null
    }

    /**
     * Overwrites the value for an existing key or fills a newly claimed slot. The key is written
     * in both cases.
     */
    public fun insertWithHash(value: Int, key: Any?) {
        var index = findOrPrepareInsert(key)
        if (index < 0) {
            index = index.inv()
        }

        keys[index] = key
        values[index] = value
    }
}
