/*
 * Maps String keys to Float values in an open-addressing table, with one control byte per slot
 * packed eight to a Long of metadata beside parallel keys and values arrays. set hashes the key
 * into a start slot and a 7-bit tag, then scans eight control bytes at a time for the tag. On a
 * miss it claims the first empty or deleted slot. When growthLimit runs out, it either rehashes in
 * place to clear deleted slots or grows through initializeStorage and reinserts, and capacity is
 * used directly as the index mask.
 */
package unnamed

class StringFloatMap(initialCapacity: Int) : AbstractHashTable() {
    /**
     * Counts the slots still insertable before a rehash or grow; set lowers it only when it fills
     * an empty slot.
     */
    var growthLimit: Int = 0

    init {
        metadata = EmptyArrays.EMPTY_LONGS
        keys = Hasher.EMPTY_OBJECTS
        values = Hasher.EMPTY_FLOATS
        // A negative capacity is rejected before any storage is set up.
        if (initialCapacity < 0)
        {
            Logger2.throwIllegalArgument("Capacity must be a positive value.")
            throw NullPointerException()
        }
        initializeStorage(EmptyArrays.unloadedCapacity(initialCapacity))
    }

    /**
     * Follows the same probe order as set, so the slot it returns is one that set would reach for
     * this hash1.
     */
    fun findFirstAvailableSlot(hash1: Int): Int {
        val mask = this.capacity
        var index = hash1 and mask
        var probeOffset = 0
        while (true) {
            val metadata = this.metadata
            val slot = index shr 3
            val shift = (index and 7) shl 3
            val low = metadata[slot] ushr shift
            // Joins the eight bytes starting at index from two words. When shift is 0, the sign
            // mask clears the second word, because a 64-bit shift on the JVM acts as no shift and
            // would OR in the whole next word.
            val group = (metadata[slot + 1] shl (64 - shift)) and ((-shift.toLong()) shr 63) or low
            // empty or deleted slots of the group
            val available = group and (group.inv() shl 7) and -9187201950435737472L
            if (available != 0L) {
                // Trailing zero bits divided by 8 give the byte offset of the first hit within the
                // group.
                return (index + (available.countTrailingZeroBits() shr 3)) and mask
            }
            probeOffset += 8
            // Offsets grow by 8 each round (8, 16, 24 and on), so the start moves by a triangular
            // step.
            index = (index + probeOffset) and mask
        }
    }

    fun initializeStorage(requestedCapacity: Int) {
        // A positive request is raised to at least 7, while zero or less leaves an empty table.
        val newCapacity = if (requestedCapacity > 0) {
            maxOf(7, EmptyArrays.normalizeCapacity(requestedCapacity))
        } else {
            0
        }
        capacity = newCapacity
        val metadata = if (newCapacity == 0) {
            EmptyArrays.EMPTY_LONGS
        } else {
            // Allocates (capacity + 15) & ~7 bytes as whole words; capacity 7 gives 16 bytes in 2
            // Longs, leaving room for the end marker and a mirrored first group.
            LongArray((newCapacity + 15 and 7.inv()) shr 3).also { it.fill(-9187201950435737472L) }
        }
        this.metadata = metadata
        // sentinel byte that marks the end of the table
        val index = newCapacity shr 3
        // For capacity 7 the marker is byte 7, the top byte of word 0.
        val sentinel = 255L shl ((newCapacity and 7) shl 3)
        metadata[index] = metadata[index] and sentinel.inv() or sentinel
        // size is kept across regrowth, so the limit counts only the room left after the live
        // entries.
        growthLimit = EmptyArrays.loadedCapacity(capacity) - size
        keys = arrayOfNulls<Any?>(newCapacity)
        values = FloatArray(newCapacity)
    }

    fun set(key: String, value: Float) {
        // The multiply and xor spread the hash. The upper bits pick the start slot, and the low 7
        // bits become the tag stored in the control byte.
        val hash = key.hashCode() * -862048943
        val spread = hash xor (hash shl 16)
        val hash1 = spread ushr 7
        val hash2 = spread and 0x7f
        val mask = this.capacity
        var index = hash1 and mask
        var probeOffset = 0
        while (true) {
            val metadata = this.metadata
            val slot = index shr 3
            val shift = (index and 7) shl 3
            val low = metadata[slot] ushr shift
            val group = ((-shift.toLong()) shr 63) and (metadata[slot + 1] shl (64 - shift)) or low
            val h2 = hash2.toLong()
            val matched = group xor (h2 * 72340172838076673L)
            // Flags the bytes of the group whose control may equal the tag. Each flag is checked
            // against keys, so a false flag only costs a key compare.
            var matches = (matched - 72340172838076673L) and matched.inv() and -9187201950435737472L
            while (true) {
                var target: Int
                if (matches != 0L) {
                    target = ((matches.countTrailingZeroBits() shr 3) + index) and mask
                    if (keys[target] != key) {
                        matches = matches and (matches - 1L)
                        continue
                    }
                } else {
                    // no empty slot in this group: keep probing
                    if ((group and (group.inv() shl 6) and -9187201950435737472L) == 0L) {
                        probeOffset += 8
                        index = (index + probeOffset) and mask
                        break
                    }
                    var slotIndex = findFirstAvailableSlot(hash1)
                    // Growth is needed only when the budget is spent and the slot found is not a
                    // deleted one (254); reusing a deleted slot costs no budget.
                    if (growthLimit == 0 && ((this.metadata[slotIndex shr 3] shr ((slotIndex and 7) shl 3)) and 0xffL) != 254L) {
                        // Rehashes in place when capacity exceeds 8 and size is at most 25/32 of
                        // it: capacity 63 with 49 entries gives 1568 <= 1575, but 50 entries give
                        // 1600 and grow. ULong keeps the products from overflowing.
                        if (this.capacity > 8 && size.toULong() * 32UL <= this.capacity.toULong() * 25UL) {
                            // rehash in place to reclaim deleted slots
                            val metadata1 = this.metadata
                            val capacity1 = this.capacity
                            val keys1 = keys
                            val values1 = values
                            val groupCount = capacity1 + 7 shr 3
                            for (i in 0 until groupCount) {
                                val bits = metadata1[i] and -9187201950435737472L
                                // After this pass, the loop below treats bytes reading 254 as
                                // entries still to rehome and bytes reading 128 as free.
                                metadata1[i] = -72340172838076674L and (bits.inv() + (bits ushr 7))
                            }
                            val lastIndex = metadata1.lastIndex
                            val beforeLast = lastIndex - 1
                            // Restores the end marker in the top byte of the next-to-last word,
                            // which is byte 7 for capacity 7 and byte 15 for capacity 15.
                            metadata1[beforeLast] = metadata1[beforeLast] and 0xffffffffffffffL or -72057594037927936L
                            // Refreshes the mirror of the first group in the last word, since the
                            // pass above rewrote word 0.
                            metadata1[lastIndex] = metadata1[0]
                            var i = 0
                            while (i != capacity1) {
                                val groupIndex = i shr 3
                                val word = metadata1[groupIndex]
                                val bitShift = (i and 7) shl 3
                                val control = (word shr bitShift) and 0xffL
                                if (control == 128L || control != 254L) {
                                    i++
                                    continue
                                }
                                val movedKey = keys1[i]
                                val movedHash = (movedKey?.hashCode() ?: 0) * -862048943
                                val movedSpread = movedHash xor (movedHash shl 16)
                                val movedHash1 = movedSpread ushr 7
                                val newIndex = findFirstAvailableSlot(movedHash1)
                                val probeStart = movedHash1 and capacity1
                                // If the new slot lies in the same probe group as the current one,
                                // counted from the key's start, the entry stays put and only its
                                // tag is written.
                                if (((newIndex - probeStart) and capacity1) / 8 == ((i - probeStart) and capacity1) / 8) {
                                    metadata1[groupIndex] = (255L shl bitShift).inv() and metadata1[groupIndex] or ((movedSpread and 0x7f).toLong() shl bitShift)
                                    metadata1[metadata1.lastIndex] = metadata1[0] and 0xffffffffffffffL or Long.MIN_VALUE
                                } else {
                                    val newGroup = newIndex shr 3
                                    val newWord = metadata1[newGroup]
                                    val newShift = (newIndex and 7) shl 3
                                    // The target is free, so the entry moves there and its old
                                    // slot becomes free.
                                    if (((newWord shr newShift) and 0xffL) == 128L) {
                                        metadata1[newGroup] = (255L shl newShift).inv() and newWord or ((movedSpread and 0x7f).toLong() shl newShift)
                                        metadata1[groupIndex] = metadata1[groupIndex] and (255L shl bitShift).inv() or (128L shl bitShift)
                                        keys1[newIndex] = keys1[i]
                                        keys1[i] = null
                                        values1[newIndex] = values1[i]
                                        values1[i] = 0.0f
                                    } else {
                                        // The target still holds an entry awaiting rehoming, so
                                        // the two are swapped and i-- makes this index run again
                                        // with the swapped-in key.
                                        metadata1[newGroup] = (255L shl newShift).inv() and newWord or ((movedSpread and 0x7f).toLong() shl newShift)
                                        val swappedKey = keys1[newIndex]
                                        keys1[newIndex] = keys1[i]
                                        keys1[i] = swappedKey
                                        val swappedValue = values1[newIndex]
                                        values1[newIndex] = values1[i]
                                        values1[i] = swappedValue
                                        i--
                                    }
                                    metadata1[metadata1.lastIndex] = metadata1[0] and 0xffffffffffffffL or Long.MIN_VALUE
                                }
                                i++
                            }
                            growthLimit = EmptyArrays.loadedCapacity(this.capacity) - size
                        } else {
                            // grow the table and reinsert every live entry
                            val newCapacity = EmptyArrays.nextCapacity(this.capacity)
                            val oldMetadata = this.metadata
                            val oldKeys = keys
                            val oldValues = values
                            val oldCapacity = this.capacity
                            initializeStorage(newCapacity)
                            val newMetadata = this.metadata
                            val newKeys = keys
                            val newValues = values
                            val newMask = this.capacity
                            for (i in 0 until oldCapacity) {
                                // Control bytes below 128 are full slots.
                                if (((oldMetadata[i shr 3] shr ((i and 7) shl 3)) and 0xffL) < 128L) {
                                    val movedKey = oldKeys[i]
                                    val movedHash = (movedKey?.hashCode() ?: 0) * -862048943
                                    val movedSpread = movedHash xor (movedHash shl 16)
                                    val newIndex = findFirstAvailableSlot(movedSpread ushr 7)
                                    val newGroup = newIndex shr 3
                                    val newShift = (newIndex and 7) shl 3
                                    val updated = newMetadata[newGroup] and (255L shl newShift).inv() or ((movedSpread and 0x7f).toLong() shl newShift)
                                    newMetadata[newGroup] = updated
                                    // Also writes the word to its mirror. For indexes 0 to 6 this
                                    // lands in the cloned tail; for others it rewrites the same
                                    // word, so capacity 15 and index 10 give ((3 & 15) + 7) shr 3
                                    // = 1, the word of index 10.
                                    newMetadata[((newIndex - 7) and newMask) + (newMask and 7) shr 3] = updated
                                    newKeys[newIndex] = movedKey
                                    newValues[newIndex] = oldValues[i]
                                }
                            }
                        }
                        // The layout changed, so the free slot is searched for again.
                        slotIndex = findFirstAvailableSlot(hash1)
                    }
                    size++
                    val limit = growthLimit
                    val metadata2 = this.metadata
                    val slotGroup = slotIndex shr 3
                    val slotWord = metadata2[slotGroup]
                    val slotShift = (slotIndex and 7) shl 3
                    // Filling an empty slot (128) spends budget, while reusing a deleted one does
                    // not.
                    growthLimit = limit - (if (((slotWord shr slotShift) and 0xffL) == 128L) 1 else 0)
                    val capacity2 = this.capacity
                    val updated = slotWord and (255L shl slotShift).inv() or (h2 shl slotShift)
                    metadata2[slotGroup] = updated
                    metadata2[((slotIndex - 7) and capacity2) + (capacity2 and 7) shr 3] = updated
                    // The index is inverted to a negative value to mark a new entry; both paths
                    // meet below and store the key and value.
                    target = slotIndex.inv()
                }
                if (target < 0) {
                    target = target.inv()
                }
                keys[target] = key
                values[target] = value
                return
            }
        }
    }
}
