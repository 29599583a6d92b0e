/*
 * Immutable snapshot of audiobook playback: book details, play and buffer flags, millisecond
 * position and duration, chapters and current index, speed, sleep timer, error.
 */
package unnamed

data class PlayerState(
    val bookId: String,
    val title: String,
    val author: String?,
    val narrator: String?,
    val playing: Boolean,
    val buffering: Boolean,
    val positionMs: Long,
    val durationMs: Long,
    val chapters: List<AudioChapter>,
    val chapterIndex: Int,
    val speed: Float,
    val sleepEndsAt: Long?,
    val sleepEndOfChapter: Boolean,
    val streaming: Boolean,
    val error: String?,
)
