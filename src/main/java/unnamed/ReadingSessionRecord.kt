package unnamed

/** One reading session as kept for the stats screen and synced to the server. */
data class ReadingSessionRecord(
    val id: String,
    val kind: SessionKind,
    val bookId: String? = null,
    val seriesId: String? = null,
    val title: String,
    val genres: List<String> = emptyList(),
    val start: Long,
    val end: Long,
    val seconds: Int,
    val startProgress: Float? = null,
    val endProgress: Float? = null,
    val startLocation: String? = null,
    val endLocation: String? = null,
    val synced: Boolean = false,
)
