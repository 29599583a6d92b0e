package unnamed

/** A list of longs over an array that grows as needed; size is the count in use. */
class GrowableLongArray(initialCapacity: Int = 16) {
    var content = LongArray(initialCapacity)
    var size = 0
}
