package unnamed

/** Readium's older name for matches: whether [other] is included in this media type. */
fun MediaType2.isCompatibleWith(other: MediaType2?): Boolean = matches(other)

val CacheMap.maps: Map<String, EntryMap> get() = cache

fun ColorValue(position: androidx.compose.ui.geometry.Offset) = ColorValue(position.packedValue)

fun Dimension.value(): Float = getValue()
