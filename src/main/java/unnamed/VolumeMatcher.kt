package unnamed

/** A series' chapters under the names the series gap check reads them by. */
typealias Volume = ChapterEntry

val ChapterEntry.id: String get() = url
val ChapterEntry.title: String get() = name
val ChapterEntry.rank: Float get() = number
val ChapterEntry.progress: Int get() = lastPage

val Series.volumes: List<ChapterEntry> get() = chapters
val Series.lastReadId: String? get() = lastChapterUrl

val MangaKey.id: String get() = key()
fun MangaKey.stableKey(): String = key()

/** A local chapter paired with one of another series; certain when url, or number and name, agree. */
data class VolumeMatch(@JvmField val local: ChapterEntry, @JvmField val remote: ChapterEntry, @JvmField val certain: Boolean)

/** The other series' chapters indexed by chapter number and by plain name. */
class LookupProcessor(remote: List<*>) {
    @JvmField
    val byNumber: Map<Float, List<ChapterEntry>> = remote.map { it as ChapterEntry }.filter { it.number >= 0f }.groupBy { it.number }

    @JvmField
    val byName: Map<String, List<ChapterEntry>> = remote.map { it as ChapterEntry }.groupBy { VolumeMatcher.plainName(it.name) }
}

object VolumeMatcher {
    @JvmStatic
    fun plainName(name: String): String = name.lowercase().filter { it.isLetterOrDigit() }

    /** Pairs each local chapter with at most one unused chapter of the other list. */
    @JvmStatic
    fun match(local: List<*>, remote: List<*>, sameSeries: Boolean): List<VolumeMatch> {
        val lookup = LookupProcessor(remote)
        val byUrl = remote.associateBy { (it as ChapterEntry).url }
        val used = HashSet<String>()
        val matches = ArrayList<VolumeMatch>()
        for (item in local) {
            val chapter = item as ChapterEntry
            val sameUrl = if (sameSeries) byUrl[chapter.url] as ChapterEntry? else null
            if (sameUrl != null && used.add(sameUrl.url)) {
                matches.add(VolumeMatch(chapter, sameUrl, true))
                continue
            }
            val candidates = candidates(chapter, lookup, sameSeries).filter { it.url !in used }
            val byName = candidates.firstOrNull { plainName(it.name) == plainName(chapter.name) }
            val pick = byName ?: candidates.singleOrNull() ?: continue
            used.add(pick.url)
            matches.add(VolumeMatch(chapter, pick, byName != null && chapter.number >= 0f && pick.number == chapter.number))
        }
        return matches
    }

    /** The other series' chapters that may stand for this one: same number, else same plain name. */
    @JvmStatic
    fun candidates(volume: ChapterEntry, lookup: LookupProcessor, sameSeries: Boolean): List<ChapterEntry> {
        val byNumber = if (volume.number >= 0f) lookup.byNumber[volume.number].orEmpty() else emptyList()
        return byNumber.ifEmpty { lookup.byName[plainName(volume.name)].orEmpty() }
    }
}

/** What the gap check found; [target] is the chapter suggested to read next on the other series. */
class GapReport(
    @JvmField val matches: List<*>,
    @JvmField val missing: List<*>,
    @JvmField val uncertain: List<*>,
    @JvmField val additional: List<*>,
    @JvmField val readCount: Int,
    @JvmField val inProgressCount: Int,
    @JvmField val target: ChapterEntry?,
    @JvmField val localCount: Int,
    @JvmField val remoteCount: Int,
)
