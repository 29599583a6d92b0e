package unnamed

/** One file of an audiobook; startMs is where it begins within the whole book. */
data class AudioTrack(
    @JvmField val title: String,
    @JvmField val fileName: String,
    @JvmField val durationMs: Long,
    @JvmField val startMs: Long,
    @JvmField val sizeBytes: Long = 0L,
)
