/*
 * Read side of an open-addressed hash set with one control byte per slot, eight packed into each
 * Long of controlBytes, and the element for slot n at keys[n]. A byte below 0x80 marks a full slot
 * and holds seven bits of its element's hash. contains probes eight slots at a time with word-wide
 * bit tricks. equals, hashCode and toString walk the words in order and visit only full slots.
 */
package unnamed

@PublishedApi
internal abstract class ObjectSetStorage {
    @PublishedApi internal var size = 0 // Number of elements in the set

    @PublishedApi internal var keys: Array<Any?> = arrayOf()

    /**
     * contains reads the word after a group's first word, so one word lies beyond the scanned
     * slots; the walks below stop before it.
     */
    @PublishedApi internal var controlBytes: LongArray = LongArray(0) // The metadata array
    internal var mask: Int = 0 // Applied to every probe index

    @PublishedApi
    internal var mutationTracker: MutableScatterSetView? = null

    @PublishedApi
    internal fun contains(element: Any?): Boolean {
        // The scrambled hash splits in two: its low seven bits are matched against control bytes,
        // and the rest, masked, picks the starting slot.
        val hashCode = element.hashCode() * -862048943
        val hash = hashCode xor (hashCode shl 16)
        val h2 = hash and 0x7F
        val mask = mask

        var index = (hash ushr 7) and mask

        var probeOffset = 0
        while (true) {
            // Eight control bytes starting at index, read across two metadata words.
            val byteIndex = index shr 3
            val bitOffset = (index and 0x7) shl 3
            // Example: index 13 gives word 1 shifted right by 40, joined with word 2 shifted left
            // by 24. When bitOffset is 0 the last factor is 0, because a Long shift by 64 acts as
            // a shift by 0 and would merge the whole next word.
            val bytes =
                (controlBytes[byteIndex] ushr bitOffset) or
                    ((controlBytes[byteIndex + 1] shl (64 - bitOffset)) and (-bitOffset.toLong() shr 63))

            // Bytes equal to h2 become zero, and m gets the top bit of each zero byte set. It may
            // also flag some bytes above a real zero, so every hit is checked against keys.
            val matches = (h2 * 0x0101010101010101L) xor bytes
            var m = matches.inv() and (matches - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L

            while (m != 0L) {
                // Trailing zero bits divided by 8 give the byte's position in the group; m and (m
                // - 1) then drops that hit.
                val slot = ((m.countTrailingZeroBits() shr 3) + index) and mask
                if (keys[slot] == element) {
                    return true
                }
                m = m and (m - 1L)
            }

            // An empty slot in the group ends the probe sequence.
            if ((bytes and (bytes.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
                return false
            }

            // The step grows by 8 each round: from index 5 the next groups start at 13, 29 and 53,
            // each wrapped by mask.
            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }

    /** True when there are elements in the set. */
    val isNotEmpty: Boolean
        get() = size != 0

    /** True when there are no elements in the set. */
    val isEmpty: Boolean
        get() = size == 0

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }

        if (other !is ObjectSetStorage) {
            return false
        }

        // Equal sizes, plus every element of this set being found in other, make the two sets
        // equal.
        if (other.size != size) {
            return false
        }

        val b = keys
        val metadata = controlBytes
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                // Skip words in which no byte marks a full slot; a byte below 0x80 is a full slot.
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Gives 8 for every word except the last scanned one, where (i -
                    // lastIndex).inv() is negative and only 7 bytes are read.
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        // (i shl 3) + j turns the word and byte position into a slot index.
                        if ((slot and 0xFFL) < 128L && !other.contains(b[(i shl 3) + j])) {
                            return false
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) {
                        return true
                    }
                }
                if (i == lastIndex) {
                    return true
                }
                i++
            }
        }
        return true
    }

    override fun hashCode(): Int {
        val b = keys
        val metadata = controlBytes
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            var hash = 0
            while (true) {
                var slot = metadata[i]
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until bitCount) {
                        if ((slot and 0xFFL) < 128L) {
                            // Summing element hashes gives equal sets the same result, whatever
                            // slot each element landed in.
                            hash += b[(i shl 3) + j]?.hashCode() ?: 0
                        }
                        slot = slot shr 8
                    }
                    if (bitCount != 8) {
                        return hash
                    }
                }
                if (i == lastIndex) {
                    return hash
                }
                i++
            }
        }
        return 0
    }

    override fun toString(): String {
        val b = keys
        val metadata = controlBytes
        return buildString {
            append("[")
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var i = 0
                var count = 0
                outer@ while (true) {
                    var slot = metadata[i]
                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        val bitCount = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until bitCount) {
                            if ((slot and 0xFFL) < 128L) {
                                val element = b[(i shl 3) + j]
                                if (count != 0) append(", ")
                                if (count == -1) {
                                    append("...")
                                    break@outer
                                }
                                // A set that contains itself prints (this) instead of recursing
                                // forever.
                                if (element === this@ObjectSetStorage) {
                                    append("(this)")
                                } else {
                                    append(element.toString())
                                }
                                count++
                            }
                            slot = slot shr 8
                        }
                        if (bitCount != 8) {
                            break
                        }
                    }
                    if (i == lastIndex) {
                        break
                    }
                    i++
                }
            }
            append("]")
        }
    }
}
