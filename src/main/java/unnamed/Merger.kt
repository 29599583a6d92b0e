package unnamed

import java.util.Locale
import kotlin.math.abs
import kotlin.text.Regex

/**
 * Pairs the chapters of two related `Series` records by stable chapter identity
 * (URL, then a number key, then a title key) and merges their chapter state.
 *
 * Merge rules: read/bookmarked are OR-ed; `lastPage` is taken from the local chapter
 * when it was paired by URL and is strictly newer; `updatedAt` is set to the given time
 * whenever the merge changes the chapter.
 */
object Merger {

    val NON_ALPHANUMERIC = Regex("[^\\p{L}\\p{N}]")
    val VOLUME_REGEX = Regex("\\s*vol(?:ume)?[.\\s]*\\d+(?:\\.\\d+)?\\s*")

    /**
     * The chapters of [index] that [chapter] could correspond to: by URL when [matchUrl] is set,
     * otherwise by number key or, without a usable number, by title key. Several candidates are
     * narrowed by scanlator when that leaves exactly one.
     */
    fun findMatches(chapter: ChapterEntry, index: ChapterIndex, matchUrl: Boolean): List<ChapterEntry> {
        val url = chapter.url
        // A URL hit returns at once, even with several candidates and without scanlator narrowing.
        // Blank URLs fall through to the keys.
        if (matchUrl && url.isNotBlank()) index.byUrl[url]?.let { return it }
        // buildNumberKey cannot return null here, because numberString is already non-empty.
        val keyed = if (numberString(chapter).isNotEmpty()) buildNumberKey(chapter)?.let { index.byNumber[it] }
        else buildTitleKey(chapter)?.let { index.byTitle[it] }
        val resolved = keyed ?: emptyList()
        // Narrowing applies only when it leaves exactly one chapter; otherwise all candidates are
        // returned.
        if (resolved.size > 1) {
            val scanlator = normalizeTitle(chapter.scanlator)
            if (scanlator.isNotEmpty()) {
                val narrowed = resolved.filter { normalizeTitle(it.scanlator) == scanlator }
                if (narrowed.size == 1) return narrowed
            }
        }
        return resolved
    }

    /** Pairs [localChapters] with [trustedChapters] by stable identity. */
    fun pairBooks(localChapters: List<ChapterEntry>, trustedChapters: List<ChapterEntry>, matchUrl: Boolean): ArrayList<ChapterPair> {
        val index = ChapterIndex(trustedChapters)
        return localChapters.mapNotNullTo(ArrayList()) { chapter ->
            val matches = findMatches(chapter, index, matchUrl)
            val url = chapter.url
            // No match or several matches drop the local chapter from the result.
            val match = matches.singleOrNull()
            // byUrl is true whenever URLs are equal under matchUrl, even if the match came from a
            // key.
            val pair: ChapterPair? = if (match != null) ChapterPair(chapter, match, matchUrl && url.isNotBlank() && url == match.url) else null
            pair
        }
    }

    /** Merges [local]'s chapter state into [trusted]; [now] is the time stamped on changed chapters. */
    fun mergeMetadata(local: Series, trusted: Series, now: Long): Series {
        val key = local.key
        val localReadAt = local.lastReadAt
        val sourceId = key.sourceId
        val trustedKey = trusted.key
        val trustedReadAt = trusted.lastReadAt
        val trustedChapters = trusted.chapters

        // URL matching is used only when both series share a sourceId.
        val pairs = pairBooks(local.chapters, trustedChapters, sourceId == trustedKey.sourceId)
        // If two local chapters pair with one trusted chapter, associateBy keeps the last.
        val map = pairs.associateBy { it.trusted.url }
        val chapters = trustedChapters.map { chapter ->
            val pair = map[chapter.url]
            if (pair == null) return@map chapter
            val localChapter = pair.local
            val localUpdatedAt = localChapter.updatedAt
            val localBookmark = localChapter.bookmark
            val localRead = localChapter.read

            // Strict comparison, so an equal timestamp never takes the local lastPage.
            val localIsNewer = localUpdatedAt > chapter.updatedAt
            val read = chapter.read || localRead
            val bookmark = chapter.bookmark || localBookmark
            val byUrl = pair.byUrl
            chapter.copy(
                read = read,
                bookmark = bookmark,
                lastPage = if (byUrl && localIsNewer) localChapter.lastPage else chapter.lastPage,
                updatedAt = if (read == chapter.read && bookmark == chapter.bookmark && !(byUrl && localIsNewer)) chapter.updatedAt else now,
            )
        }

        val lastChapterUrl = local.lastChapterUrl
        // Translates the local last chapter into the URL of its trusted pair.
        val mappedUrl = if (lastChapterUrl != null) map.values.firstOrNull { it.local.url == lastChapterUrl }?.trusted?.url else null

        return trusted.copy(
            lastReadAt = listOfNotNull(trustedReadAt, localReadAt).maxOrNull(),
            chapters = chapters,
            lastChapterUrl = if ((localReadAt ?: 0L) <= (trustedReadAt ?: 0L) || mappedUrl == null) trusted.lastChapterUrl else mappedUrl,
        )
    }

    fun buildTitleKey(chapter: ChapterEntry): String? {
        val title = normalizeTitle(chapter.name).ifEmpty { null } ?: return null
        val name = chapter.name
        val lowercaseString = name.lowercase(Locale.ROOT)
        // matches() yields a Boolean that tests the whole name, so the prefix is "true" or
        // "false". For example, "Vol. 3" gives "true~vol3".
        return VOLUME_REGEX.matches(lowercaseString).toString() + "~" + title
    }

    fun normalizeTitle(s: String?): String {
        val str = s ?: ""
        val lowercaseString = str.lowercase(Locale.ROOT)
        // Keeps only letters and digits: "Ch. 1: Start!" becomes "ch1start".
        return lowercaseString.replace(NON_ALPHANUMERIC, "")
    }

    /** The chapter number with five decimals when it is positive and finite, otherwise empty. */
    fun numberString(chapter: ChapterEntry): String {
        val number = chapter.number
        // The > 0 test excludes NaN and negatives; the bound excludes infinity. For example, 12.5f
        // gives "12.50000".
        return if (number > 0.0f && abs(number) <= Float.MAX_VALUE)
            String.format(Locale.ROOT, "%.5f", number.toDouble())
        else ""
    }

    fun buildNumberKey(chapter: ChapterEntry): String? {
        val number = numberString(chapter).ifEmpty { null } ?: return null
        val name = chapter.name
        val lowercaseString = name.lowercase(Locale.ROOT)
        // For example, "Chapter 12" with number 12 gives "false#12.00000".
        return VOLUME_REGEX.matches(lowercaseString).toString() + "#" + number
    }
}
