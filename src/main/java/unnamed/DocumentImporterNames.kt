package unnamed

// Names the start block's switch classes use for members main already has.

/** Recycles the underlying TypedArray (the tint-aware attribute reader's recycle). */
fun TypedAttributes.recycle2() = recycle()

/** Any value HashUtil.concatWithValue appends through StringBuilder.append(Object). */
typealias FormattedValue = Any
