package unnamed

public abstract class ObjectIntMap {

  public var size: Int = 0

  // Values, stored in the same slot as their key.
  public lateinit var values: IntArray

  // Keys, one per slot.
  public lateinit var keys: Array<Any?>

  // One control byte per slot, eight packed into each long. A byte below 0x80
  // marks a used slot and holds the low seven bits of its key's hash.
  public lateinit var metadata: LongArray

  /**
   * Slot indices are wrapped with a bitwise and, so this must be one less than a power of two.
   */
  public var capacityMask: Int = 0

  public fun indexOf(key: Any?): Int {
    val hash = key.hashCode()
    // Spread the hash before splitting it into a probe start and a 7-bit tag.
    val hash1 = hash * -0x3361d2af
    val hash2 = hash1 xor (hash1 shl 16)
    val h2 = (hash2 and 0x7F)

    var probeOffset = 0
    val capacity = capacityMask
    var hash3 = (hash2 ushr 7)
    while (true) {
      val index = hash3 and capacity
      // The eight control bytes starting at slot index.
      val metadata = this.metadata
      val word = index shr 3
      val shift = (index and 7) shl 3
      // A shift of 64 acts as 0 on the JVM, so the mask drops the next word when index is
      // group-aligned; metadata needs one word past the last group.
      val slotMask = ((metadata[word + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or (metadata[word] ushr shift)

      // Bytes whose tag equals h2 get their high bit set.
      val match = (h2.toLong() * 0x0101010101010101L) xor slotMask
      var candidates = match.inv() and (match - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
      while (candidates != 0L) {
        // Trailing zeros divided by 8 give the byte within the group; a flagged byte may be a
        // false match, so the key is compared.
        val slotIndex = ((candidates.countTrailingZeroBits() shr 3) + index) and capacity
        if (keys[slotIndex] == key) {
          return slotIndex
        }
        // Clears the lowest flagged byte.
        candidates = candidates and (candidates - 1L)
      }

      // An empty slot in this group ends the probe.
      if ((slotMask and (slotMask.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) {
        return -1
      }

      probeOffset += 8
      // Each step moves 8 slots further than the last, giving offsets 8, 24 and 48 from the start.
      hash3 = index + probeOffset
    }
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ObjectIntMap) return false

    // With equal sizes, finding every entry of this map in the other one proves equality.
    if (other.size != size) return false
    val keys = this.keys
    val values = this.values
    val metadata = this.metadata
    val lastIndex = metadata.size - 2
    if (lastIndex >= 0) {
      var group = 0
      while (true) {
        var slot = metadata[group]
        // Skip groups made only of empty slots.
        if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
          // The last group holds one slot fewer.
          val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
          for (j in 0 until slotCount) {
            if ((slot and 0xFFL) < 0x80L) {
              val index = (group shl 3) + j
              val key = keys[index]
              val value = values[index]
              val otherIndex = other.indexOf(key)
              if (otherIndex < 0 || value != other.values[otherIndex]) return false
            }
            slot = slot shr 8
          }
          if (slotCount != 8) return true
        }
        if (group == lastIndex) return true
        group++
      }
    }
    return true
  }

  override fun hashCode(): Int {
    var hash = 0
    val keys = this.keys
    val values = this.values
    val metadata = this.metadata
    val lastIndex = metadata.size - 2
    if (lastIndex >= 0) {
      var group = 0
      while (true) {
        var slot = metadata[group]
        if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
          val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
          for (j in 0 until slotCount) {
            if ((slot and 0xFFL) < 0x80L) {
              val index = (group shl 3) + j
              val key = keys[index]
              val value = values[index]
              // Addition ignores order, so equal maps hash alike whatever their slot layout.
              hash += key.hashCode() xor value
            }
            slot = slot shr 8
          }
          if (slotCount != 8) return hash
        }
        if (group == lastIndex) return hash
        group++
      }
    }
    return hash
  }

  override fun toString(): String {
    if (size == 0) return "{}"
    val s = StringBuilder()
    s.append('{')

    val keys = this.keys
    val values = this.values
    val metadata = this.metadata
    val lastIndex = metadata.size - 2
    if (lastIndex >= 0) {
      var group = 0
      var count = 0
      while (true) {
        var slot = metadata[group]
        if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
          val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
          for (j in 0 until slotCount) {
            if ((slot and 0xFFL) < 0x80L) {
              val index = (group shl 3) + j
              val key = keys[index]
              val value = values[index]
              // A map holding itself as a key prints "(this)" instead of recursing.
              s.append(if (key === this) "(this)" else key)
              s.append('=')
              s.append(value)
              count++
              if (count < size) s.append(", ")
            }
            slot = slot shr 8
          }
          if (slotCount != 8) break
        }
        if (group == lastIndex) break
        group++
      }
    }
    s.append('}')
    return s.toString()
  }
}
