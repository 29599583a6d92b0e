package unnamed

/** Identifies a manga series: the source it comes from and its url on that source. */
data class SeriesKey(@JvmField val sourceId: Long, @JvmField val url: String)
