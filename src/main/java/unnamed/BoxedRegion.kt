package unnamed

/** A packed region value, boxed. */
@JvmInline
value class BoxedRegion(val packedValue: Long)

/** Packs the region's left, top, right and bottom as four 16-bit parts. */
fun CaptureRegion.packedValue(): Long =
    ((left.toLong() and 0xffff) shl 48) or ((top.toLong() and 0xffff) shl 32) or
        ((right.toLong() and 0xffff) shl 16) or (bottom.toLong() and 0xffff)
