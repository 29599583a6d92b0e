package unnamed

/**
 * Per-thread values keyed by thread id, the keys sorted so lookups are binary searches. A map is
 * never changed in size: [withEntry] returns a copy, so readers holding the old one see it whole.
 */
class ThreadValueMap(@JvmField val size: Int, @JvmField val keys: LongArray, @JvmField val values: Array<Any?>) {
	fun indexOf(key: Long): Int {
		var low = 0
		var high = size - 1
		while (low <= high) {
			val mid = (low + high) ushr 1
			val k = keys[mid]
			if (k < key) low = mid + 1 else if (k > key) high = mid - 1 else return mid
		}
		return -(low + 1)
	}

	fun withEntry(key: Long, value: Any?): ThreadValueMap {
		// Slots whose value was cleared are dropped from the copy.
		var count = 0
		for (i in 0 until size) if (values[i] != null) count++
		val newKeys = LongArray(count + 1)
		val newValues = arrayOfNulls<Any?>(count + 1)
		var j = 0
		var added = false
		for (i in 0 until size) {
			val v = values[i] ?: continue
			if (!added && keys[i] > key) {
				newKeys[j] = key; newValues[j] = value; j++; added = true
			}
			newKeys[j] = keys[i]; newValues[j] = v; j++
		}
		if (!added) {
			newKeys[j] = key; newValues[j] = value
		}
		return ThreadValueMap(count + 1, newKeys, newValues)
	}

	companion object {
		@JvmField val EMPTY = ThreadValueMap(0, LongArray(0), arrayOfNulls(0))
	}
}
