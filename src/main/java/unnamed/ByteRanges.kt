package unnamed

/** The byte positions 0 until size. */
fun untilSize(size: Int): LongRange = 0L until size.toLong()

/** The part of range that lies within bounds (empty when they do not overlap). */
fun clampRange(range: LongRange, bounds: LongRange): LongRange =
    maxOf(range.first, bounds.first)..minOf(range.last, bounds.last)

/** One read gives a byte array, so its length must fit in an Int. */
fun checkRange(range: LongRange) {
    require(range.isEmpty() || range.last - range.first + 1 <= Int.MAX_VALUE) { "The range $range is too large to be read at once." }
}

/** The range with a negative start moved up to 0 (the EPUB toolkit's coerceFirstNonNegative). */
fun LongRange.toValidRange(): LongRange = if (first >= 0) this else 0L..last

fun LongRange.requireValid(): LongRange = apply { checkRange(this) }

fun LongRange.intersectWith(bounds: LongRange): LongRange = clampRange(this, bounds)
