package unnamed

/** Tags read from one audio file. */
data class AudioTags(
    val title: String?,
    val author: String?,
    val narrator: String?,
    val album: String?,
    val track: Int?,
    val durationMs: Long,
    val cover: ByteArray?,
    val chapters: List<AudioChapter>,
)
