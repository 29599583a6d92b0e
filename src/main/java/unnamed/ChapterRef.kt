package unnamed

import android.os.Parcelable

/**
 * A link of the publication (reading order, resources, TOC): href, media type, title, relations,
 * properties, size, duration, languages, alternates and children. The href and properties are the
 * first commit's ParcelWrapper and Properties, held as Parcelable while those wait in src/pending.
 */
data class ChapterRef(
    val href: Parcelable,
    val mediaType: MediaType2?,
    val title: String?,
    val rels: Set<String>,
    val properties: Parcelable,
    val height: Int?,
    val width: Int?,
    val bitrate: Double?,
    val duration: Double?,
    val languages: List<String>,
    val alternates: List<ChapterRef>,
    val children: List<ChapterRef>,
)
