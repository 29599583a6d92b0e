package unnamed

import java.util.UUID
import kotlinx.coroutines.flow.StateFlow

/**
 * The reading session a reader keeps while a book or series is open: it counts from its start (or
 * resume) to the last sign of reading (a page turn or a touch), so a reader left open stops counting
 * after [IDLE_MS]. Pausing ends it and records it in the stats store [owner].
 */
class PageSession(
    private val owner: TypedAttributes,
    private val kind: SessionKind,
    private val title: String,
    private val genres: List<String>,
    private val bookId: String?,
    private val seriesId: String?,
) {
    private var startedAt = 0L
    private var lastActive = 0L
    private var startProgress: Float? = null
    private var startLocation: String? = null
    private var progress: Float? = null
    private var location: String? = null

    init {
        start()
    }

    private fun start() {
        startedAt = System.currentTimeMillis()
        lastActive = startedAt
        startProgress = progress
        startLocation = location
    }

    /** [percent] of the book (0..100) and the page shown, after a page turn. */
    fun setProgress(percent: Float, page: String) {
        touch()
        if (startedAt == 0L) start()
        progress = percent / 100f
        location = page
        if (startProgress == null) startProgress = progress
        if (startLocation == null) startLocation = page
    }

    /** Where the reader is, as the reader names it ("chapter · page 3"). */
    fun setSubtitle(subtitle: String) {
        touch()
        if (startedAt == 0L) start()
        location = subtitle
        if (startLocation == null) startLocation = subtitle
    }

    private fun touch() {
        val now = System.currentTimeMillis()
        // Back after a long idle: the time before counts as one session, the rest as a new one.
        if (startedAt != 0L && now - lastActive > IDLE_MS) {
            pause()
            start()
        }
        lastActive = now
    }

    fun pause() {
        if (startedAt == 0L) return
        val end = minOf(System.currentTimeMillis(), lastActive + IDLE_MS)
        val seconds = ((end - startedAt) / 1000L).toInt()
        val start = startedAt
        startedAt = 0L
        if (seconds <= 0) return
        @Suppress("UNCHECKED_CAST")
        val sessions = (owner.attrs as StateFlow<StatsState>).value.sessions
        owner.updateEntries(
            sessions + ReadingSessionRecord(
                id = UUID.randomUUID().toString(),
                kind = kind,
                bookId = bookId,
                seriesId = seriesId,
                title = title,
                genres = genres,
                start = start,
                end = end,
                seconds = seconds,
                startProgress = startProgress,
                endProgress = progress,
                startLocation = startLocation,
                endLocation = location,
            ),
        )
    }

    companion object {
        const val IDLE_MS = 5 * 60_000L

        /** A touch on the reader: the user is still reading. */
        @JvmStatic
        fun onTouch(session: PageSession, location: String?, mask: Int) {
            if (session.startedAt == 0L) session.start() else session.touch()
            if (location != null) session.location = location
        }

        @JvmStatic
        fun resume(session: PageSession) {
            if (session.startedAt == 0L) session.start()
        }
    }
}
