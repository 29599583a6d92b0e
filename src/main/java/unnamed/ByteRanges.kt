package unnamed

/** The range with a negative start moved up to 0 (the EPUB toolkit's coerceFirstNonNegative). */
fun LongRange.toValidRange(): LongRange = if (first >= 0) this else 0L..last

/** Fails for a range longer than an array can hold. */
fun LongRange.requireValid(): LongRange = apply {
    require(isEmpty() || last - first < Int.MAX_VALUE) { "The length of the range is too large." }
}

/** The part of this range inside [bounds]; empty when they do not overlap. */
fun LongRange.intersectWith(bounds: LongRange): LongRange =
    first.coerceAtLeast(bounds.first)..last.coerceAtMost(bounds.last)
