package unnamed

import android.net.Uri

/** The URI as an absolute resource URL, or null when it is relative. */
fun toLocation(uri: Uri): ResourceUrls? = if (uri.isAbsolute) ResourceUrls(uri) else null

/** The range with a negative start moved to 0. */
fun normalizeRange(range: LongRange): LongRange = if (range.first >= 0) range else 0..range.last

/** One read fills one byte array, so the range must fit in an Int. */
fun requireValidRange(range: LongRange) {
    require(range.last - range.first + 1 <= Int.MAX_VALUE) { "range $range is too large to read at once" }
}

fun MediaType2.Companion.parseMediaType(mimeType: String): MediaType2? = parse(mimeType)

/** Any bytes: a type that says nothing about the format. */
val MediaType2.Companion.GENERIC: MediaType2 get() = DEFAULT

/** An operation the source can't do, with its cause. */
typealias UnsupportedOperationError = ExceptionWrapper
