package unnamed

/**
 * Snapshot of listening statistics for display; only the audiobook fields and recent sessions are
 * optional.
 */
internal data class StatsView(
    val currentStreak: Int,
    val longestStreak: Int,
    val totalDays: Int,
    @JvmField
    val days: Map<String, Long>,
    @JvmField
    val hours: List<Long>,
    @JvmField
    val weekdays: List<Long>,
    @JvmField
    val genres: List<Pair<String, Long>>,
    val totalSeconds: Long,
    val sessions: Int,
    val listeningSeconds: Long,
    // Optional; defaults to empty / null when not supplied.
    val audiobooksInProgress: List<Any> = emptyList(),
    val audiobooksFinished: Int? = null,
    /** Recent listening sessions. Optional; defaults to empty. */
    @JvmField
    val recent: List<TrackListenSession> = emptyList(),
) {
    /** The compiled callers' form: bit 12 of mask leaves recent at its default. */
    constructor(
        currentStreak: Int, longestStreak: Int, totalDays: Int, days: Map<String, Long>, hours: List<Long>, weekdays: List<Long>,
        genres: List<Pair<String, Long>>, totalSeconds: Long, sessions: Int, listeningSeconds: Long, audiobooksInProgress: List<Any>,
        audiobooksFinished: Int?, recent: List<TrackListenSession>?, mask: Int,
    ) : this(
        currentStreak, longestStreak, totalDays, days, hours, weekdays, genres, totalSeconds, sessions, listeningSeconds,
        audiobooksInProgress, audiobooksFinished, if (mask and 4096 != 0 || recent == null) emptyList() else recent,
    )
}
