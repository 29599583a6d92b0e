package unnamed

import java.util.UUID
import kotlinx.coroutines.flow.StateFlow

/**
 * A reader's reading session: open from creation (or resume) until pause, when the time read is
 * added to the stats store as one [ReadingSessionRecord]. Time after the last touch counts for at
 * most [IDLE_MS], so a reader left open doesn't pile up hours.
 */
class PageSession(
    val settingsRepository: TypedAttributes,
    val kind: SessionKind,
    val title: String,
    val genres: List<String>,
    val bookId: String?,
    val seriesId: String?,
) {
    private var start: Long? = System.currentTimeMillis()
    private var lastActive: Long = start!!
    private var startLocation: String? = null
    private var endLocation: String? = null

    /** Where the reader is now (for a manga: chapter and page); the first one of a session is its start. */
    fun setSubtitle(text: String) {
        if (startLocation == null) startLocation = text
        endLocation = text
    }

    fun markActive(now: Long = System.currentTimeMillis()) {
        // A touch after a pause the activity didn't report starts a new session.
        if (start == null) resume()
        lastActive = now
    }

    fun resume() {
        if (start != null) return
        start = System.currentTimeMillis()
        lastActive = start!!
        startLocation = endLocation
    }

    fun pause() {
        val begin = start ?: return
        start = null
        val end = minOf(System.currentTimeMillis(), lastActive + IDLE_MS)
        val seconds = ((end - begin) / 1000).toInt()
        if (seconds <= 0) return
        val record = ReadingSessionRecord(
            id = UUID.randomUUID().toString(), kind = kind, bookId = bookId, seriesId = seriesId,
            title = title, genres = genres, start = begin, end = end, seconds = seconds,
            startLocation = startLocation, endLocation = endLocation,
        )
        val stats = (settingsRepository.attrs as StateFlow<*>).value as StatsState
        settingsRepository.updateEntries(stats.sessions + record)
        settingsRepository.settingsListener()
    }

    companion object {
        const val IDLE_MS = 5 * 60 * 1000L

        /** Java's call of [markActive] with its default time. */
        @JvmStatic
        fun onTouch(session: PageSession, now: Long?, mask: Int) = session.markActive(now ?: System.currentTimeMillis())

        @JvmStatic
        fun resume(session: PageSession) = session.resume()
    }
}

/** Starts a reading session recorded in the stats store [settingsRepository]. */
fun TypedAttributes.Companion.createRoute(
    settingsRepository: TypedAttributes,
    kind: SessionKind,
    title: String,
    genres: List<String>,
    bookId: String? = null,
    seriesId: String? = null,
): PageSession = PageSession(settingsRepository, kind, title, genres, bookId, seriesId)
