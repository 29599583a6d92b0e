package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A series on a source: the source id and the series url on it. */
@Serializable
@SerialName("top.almedor.plothaven.data.manga.SeriesKey")
data class MangaKey(val sourceId: Long, val url: String) {
    /** The store key, e.g. "5|/manga/1". */
    fun key(): String = "$sourceId|$url"
}
