/*
 * Implements lookup, set equality, hashing and printing over a slot table held in public fields
 * that other code fills. contains probes groups of eight control bytes; equals and hashCode scan
 * the metadata for full slots, whose control byte is below 128; toString follows the link chain
 * instead.
 */
package unnamed

/**
 * Open-addressing hash set. [metadata] holds one control byte per slot, eight slots per long;
 * [links] chains the entries so that [toString] can walk them starting at [head].
 */
abstract class ObjectHashSet {
    lateinit var metadata: LongArray
    lateinit var elements: Array<Any?>
    lateinit var links: LongArray
    var tail: Int = 0
    var head: Int = 0
    var capacity: Int = 0
    var size: Int = 0

    fun contains(element: Any?): Boolean {
        // Null hashes as 0; the low 7 bits become h2, matched against control bytes, and the rest
        // picks the start slot, wrapped using capacity as a mask.
        val hash = (element?.hashCode() ?: 0) * -862048943
        val spread = hash xor (hash shl 16)
        val h2 = spread and 0x7f
        val mask = capacity
        var probeOffset = (spread ushr 7) and mask
        var probeIndex = 0
        var index = -1
        probing@ while (true) {
            val meta = metadata
            val slot = probeOffset shr 3
            val shift = (probeOffset and 7) shl 3
            val low = meta[slot] ushr shift
            // Reads eight bytes from probeOffset, taking the high ones from the next long; at
            // shift 0 the mask term is zero, since a JVM shift by 64 is a shift by 0.
            val group = ((meta[slot + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or low
            val matches = (h2 * 72340172838076673L) xor group
            var candidates = matches.inv() and (matches - 72340172838076673L) and -9187201950435737472L
            while (candidates != 0L) {
                // Each candidate bit marks a byte equal to h2; its trailing-zero count divided by
                // 8 is that slot's place in the group.
                val candidate = ((candidates.countTrailingZeroBits() shr 3) + probeOffset) and mask
                if (elements[candidate] == element) {
                    index = candidate
                    break@probing
                }
                // Clears the lowest candidate bit to test the next match.
                candidates = candidates and (candidates - 1L)
            }
            // An empty slot in the group ends the probe sequence.
            if ((group and (group.inv() shl 6) and -9187201950435737472L) != 0L) {
                break
            }
            // The step grows by 8 each round, so offsets run o, o+8, o+24, o+48, each masked.
            probeIndex += 8
            probeOffset = (probeOffset + probeIndex) and mask
        }
        return index >= 0
    }

    final override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ObjectHashSet) return false
        if (other.size != size) return false
        val elements = this.elements
        val meta = metadata
        val lastIndex = meta.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slots = meta[i]
                // Skips a word when none of its eight slots is full.
                if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                    // Gives 8 for words before lastIndex and 7 at lastIndex, because (i -
                    // lastIndex).inv() is negative only when i equals lastIndex.
                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until count) {
                        if ((slots and 0xffL) < 128L && !other.contains(elements[(i shl 3) + j])) {
                            return false
                        }
                        slots = slots shr 8
                    }
                    if (count != 8) return true
                }
                if (i == lastIndex) return true
                i++
            }
        }
        return true
    }

    final override fun hashCode(): Int {
        // Adding element hashes onto size makes the result independent of slot order; the set
        // itself is skipped to avoid recursion.
        var hash = size
        val elements = this.elements
        val meta = metadata
        val lastIndex = meta.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slots = meta[i]
                if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until count) {
                        if ((slots and 0xffL) < 128L) {
                            val element = elements[(i shl 3) + j]
                            if (element != this) {
                                hash += element?.hashCode() ?: 0
                            }
                        }
                        slots = slots shr 8
                    }
                    if (count != 8) return hash
                }
                if (i == lastIndex) return hash
                i++
            }
        }
        return hash
    }

    final override fun toString(): String {
        val builder = StringBuilder("[")
        val elements = this.elements
        val links = this.links
        var index = head
        var i = 0
        while (index != Int.MAX_VALUE) {
            // Bits 31 to 61 of a link hold the next slot; Int.MAX_VALUE ends the chain.
            val next = ((links[index] shr 31) and 0x7fffffffL).toInt()
            val element = elements[index]
            if (i != 0) {
                builder.append(", ")
            }
            if (i == -1) {
                builder.append("...")
                break
            }
            builder.append(if (element === this) "(this)" else element.toString())
            i++
            index = next
        }
        return builder.append("]").toString()
    }
}
