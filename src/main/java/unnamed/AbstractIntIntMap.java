/*
 * Implements an open-addressing map from int keys to int values in which each slot has one control
 * byte. The control bytes are packed eight to a long in keys, and keyTable and valueTable hold the
 * entry at the same slot index. findIndex checks eight control bytes per step with word-wide bit
 * tests, and get builds on it. equals, hashCode and toString scan the control words directly to
 * visit full slots. No method here changes the fields, so all of them rely on keys, keyTable,
 * valueTable, mask and size being kept consistent.
 */
package unnamed;

public abstract class AbstractIntIntMap {
    /**
     * Control bytes, least significant byte first within each long; a byte below 128 marks a full
     * slot. findIndex also reads the word after the one where a probe starts, so the array reaches
     * past the last slot.
     */
    public long[] keys;
    public int[] keyTable;
    public int[] valueTable;
    /**
     * Probe indices are wrapped into the table by and-ing with this value.
     */
    public int mask = 0;
    /**
     * Number of stored entries; equals compares it first and toString uses it to place separators.
     */
    public int size = 0;

    /**
     * Returns the slot holding key, or -1 when absent. The multiplied and spread hash is split:
     * its low 7 bits are the tag compared against control bytes, and the bits above them pick the
     * first probe index.
     */
    public final int findIndex(int key) {
        int hash = Integer.hashCode(key) * (-862048943);
        int spread = hash ^ (hash << 16);
        int lowBits = spread & 127;
        int capacityMask = this.mask;
        int probeIndex = (spread >>> 7) & capacityMask;
        int probeOffset = 0;
        while (true) {
            // Reads the group of 8 control bytes starting at probeIndex.
            long[] metadata = this.keys;
            int wordIndex = probeIndex >> 3;
            int shift = (probeIndex & 7) << 3;
            // A group that does not start on a word boundary straddles two longs. Example:
            // probeIndex 10 gives wordIndex 1 and shift 16, so bytes 2..7 of word 1 are joined by
            // bytes 0..1 of word 2. When shift is 0 the sign mask is zero and drops the second
            // word, because Java treats a shift by 64 as a shift by 0.
            long group = (metadata[wordIndex] >>> shift) | ((metadata[wordIndex + 1] << (64 - shift)) & ((-((long) shift)) >> 63));
            // Copies the 7-bit tag into all eight bytes so that one XOR compares it against every
            // control byte.
            long pattern = lowBits * 72340172838076673L;
            long matches = group ^ pattern;
            // A byte of matches is zero where its control byte equals the tag. The has-zero-byte
            // bit test flags those bytes and can also flag extra ones, so each candidate is
            // confirmed against keyTable.
            for (long bits = (matches - 72340172838076673L) & (~matches) & (-9187201950435737472L); bits != 0; bits &= bits - 1) {
                // Trailing zeros divided by 8 give the byte's position in the group; it is added
                // to the start and wrapped by the mask.
                int index = ((Long.numberOfTrailingZeros(bits) >> 3) + probeIndex) & capacityMask;
                if (this.keyTable[index] == key) {
                    return index;
                }
            }
            // An empty slot in the group ends the probe sequence.
            if ((group & ((~group) << 6) & (-9187201950435737472L)) != 0) {
                // A control byte with its top bit set and bit 1 clear counts as empty, so the key
                // is not in the table.
                return -1;
            }
            // The step grows by 8 each round, so from slot 0 the groups start at 0, 8, 24, 48 and
            // so on, wrapped by the mask.
            probeOffset += 8;
            probeIndex = (probeIndex + probeOffset) & capacityMask;
        }
    }

    /**
     * A missing key and a stored value of -1 both give -1; findIndex tells them apart.
     */
    public final int get(int key) {
        int index = findIndex(key);
        return index >= 0 ? this.valueTable[index] : -1;
    }

    /**
     * Two maps are equal when they have the same size and the other map holds every key of this
     * one with the same value; their slot layouts may differ.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AbstractIntIntMap)) {
            return false;
        }
        AbstractIntIntMap other = (AbstractIntIntMap) obj;
        if (other.size != this.size) {
            return false;
        }
        int[] keyArray = this.keyTable;
        int[] valueArray = this.valueTable;
        long[] metadata = this.keys;
        // Only words 0 to length-2 are scanned. With fewer than two words nothing is compared, so
        // equal sizes decide.
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            while (true) {
                long word = metadata[group];
                // A word is skipped when every byte has its top bit set and bit 0 clear, because
                // such a word holds no full slot.
                if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                    // Gives 8 for every word before lastGroup and 7 for lastGroup. Below lastGroup
                    // the difference is negative, its complement is non-negative and the shift
                    // yields 0. At equality ~0 is -1 and the shift yields 1.
                    int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        // The low byte of word is the current slot's control byte; shifting word
                        // by 8 after each slot brings the next one down.
                        if ((255 & word) < 128) {
                            int index = (group << 3) + slot;
                            int key = keyArray[index];
                            int value = valueArray[index];
                            int otherIndex = other.findIndex(key);
                            if (otherIndex < 0 || value != other.valueTable[otherIndex]) {
                                return false;
                            }
                        }
                        word >>= 8;
                    }
                    // Only lastGroup scans 7 slots, so this ends the scan after it.
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (group == lastGroup) {
                    break;
                }
                group++;
            }
        }
        return true;
    }

    /**
     * Sums key-hash XOR value-hash over all full slots, so the result does not depend on where
     * entries sit; a table with fewer than two words gives 0.
     */
    @Override
    public final int hashCode() {
        int[] keyArray = this.keyTable;
        int[] valueArray = this.valueTable;
        long[] metadata = this.keys;
        int lastGroup = metadata.length - 2;
        if (lastGroup < 0) {
            return 0;
        }
        int group = 0;
        int hash = 0;
        while (true) {
            long word = metadata[group];
            if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                for (int slot = 0; slot < slotCount; slot++) {
                    if ((255 & word) < 128) {
                        int index = (group << 3) + slot;
                        int key = keyArray[index];
                        int value = valueArray[index];
                        hash += Integer.hashCode(key) ^ Integer.hashCode(value);
                    }
                    word >>= 8;
                }
                if (slotCount != 8) {
                    break;
                }
            }
            if (group != lastGroup) {
                group++;
            } else {
                break;
            }
        }
        return hash;
    }

    /**
     * Lists entries in slot order as {k=v, k=v}. The ", " separator is written only while fewer
     * than size entries are out, so none trails the last entry.
     */
    @Override
    public final String toString() {
        if (this.size == 0) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        int[] keyArray = this.keyTable;
        int[] valueArray = this.valueTable;
        long[] metadata = this.keys;
        int lastGroup = metadata.length - 2;
        if (lastGroup >= 0) {
            int group = 0;
            int written = 0;
            while (true) {
                long word = metadata[group];
                if ((((~word) << 7) & word & (-9187201950435737472L)) != -9187201950435737472L) {
                    int slotCount = 8 - ((~(group - lastGroup)) >>> 31);
                    for (int slot = 0; slot < slotCount; slot++) {
                        if ((255 & word) < 128) {
                            int index = (group << 3) + slot;
                            int key = keyArray[index];
                            int value = valueArray[index];
                            sb.append(key);
                            sb.append("=");
                            sb.append(value);
                            written++;
                            if (written < this.size) {
                                sb.append(", ");
                            }
                        }
                        word >>= 8;
                    }
                    if (slotCount != 8) {
                        break;
                    }
                }
                if (group != lastGroup) {
                    group++;
                } else {
                    break;
                }
            }
        }
        sb.append('}');
        return sb.toString();
    }
}
