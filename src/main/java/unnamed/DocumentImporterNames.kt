package unnamed

// Names the start block's switch classes use for members main already has.

/** Recycles the underlying TypedArray (the tint-aware attribute reader's recycle). */
fun TypedAttributes.recycle2() = recycle()

/** Any value HashUtil.concatWithValue appends through StringBuilder.append(Object). */
typealias FormattedValue = Any

/** The shared read-only copy (toImmutableMap), under the name the image request code calls it by. */
fun <K, V> AnimationUtils.toImmutableMap(map: Map<K, V>): Map<K, V> = map.toReadOnlyMap()

/** Media type parsing (MediaType2's companion), by the name the asset resolver calls it. */
typealias MediaTypes = MediaType2
