package unnamed

import unnamed.ArgumentErrors as ArgumentChecks

/**
 * Maps each section's key to an [OffsetEntry] holding the section's index, running offset and length.
 *
 * [shiftOffsets] changes the length stored for a key and moves the offsets of the other entries
 * at or after that key's offset by the same difference.
 */
class SegmentIndex(
    val keys: ArrayList<Section>,
    val startIndex: Int
) {
    var cursor: Int = 0

    val offsets: ArrayList<OffsetEntry> = ArrayList()

    val indexMap: Frame

    val lazyIndex: Lazy<Any?>

    init {
        // A negative start index is rejected before any section is indexed.
        if (startIndex < 0) ArgumentChecks.fail("Invalid start index")

        indexMap = Frame()

        var offset = 0
        keys.forEachIndexed { index, section ->
            indexMap.put(
                section.key,
                OffsetEntry(index, offset, section.length)
            )
            // Offsets are cumulative, so section lengths 3, 4 and 2 give offsets 0, 3 and 7.
            offset += section.length
        }

        @Suppress("UNCHECKED_CAST")
        lazyIndex = lazy(IndexLambda(this, 3) as () -> Any?)
    }

    fun shiftOffsets(
        key: Int,
        newCursor: Int
    ): Boolean {
        val entry = indexMap.get(key) as OffsetEntry? ?: return false
        val startOffset = entry.offset
        // Difference between the new and old length; for example a length going from 5 to 8 shifts
        // later offsets by 3.
        val entryOffsetChange = newCursor - entry.length
        entry.length = newCursor
        if (entryOffsetChange == 0) return true

        val slots = indexMap.slots
        val controls = indexMap.controls
        val lastIndex = controls.size - 2
        // Each control word covers a group of 8 slots; a byte below 0x80 marks a used slot.
        for (i in 0..lastIndex) {
            var bitMask = controls[i]
            // True when the group holds at least one used slot; groups with none are skipped.
            if (((bitMask.inv() shl 7) and bitMask and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // The last group holds only 7 slots.
                val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                for (j in 0 until slotCount) {
                    if ((bitMask and 0xFFL) < 128L) {
                        val entryIndex = (i shl 3) + j
                        val other = slots[entryIndex] as OffsetEntry
                        // The changed entry keeps its own offset; other entries starting at the
                        // same offset also move.
                        if (other.offset >= startOffset && other != entry) {
                            val newOffset = other.offset + entryOffsetChange
                            // Skip offsets that would become negative
                            if (newOffset >= 0) {
                                other.offset = newOffset
                            }
                        }
                    }
                    bitMask = bitMask shr 8
                }
                // A partial group is the final one, so the scan ends there.
                if (slotCount != 8) return true
            }
        }
        return true
    }
}
