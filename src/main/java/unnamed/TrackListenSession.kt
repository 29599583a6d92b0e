package unnamed

/** One recent listening session of an audiobook. */
data class TrackListenSession(val bookId: String, val title: String, val startedAt: Long, val seconds: Long)
