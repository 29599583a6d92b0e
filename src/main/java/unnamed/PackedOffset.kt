package unnamed

/** A boxed packed offset: the same box as [PackedPoint]. */
typealias PackedOffset = PackedPoint
