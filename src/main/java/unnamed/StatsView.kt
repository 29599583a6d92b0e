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
)
