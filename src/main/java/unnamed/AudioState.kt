package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Audiobook part of a book: what the file holds and where listening stands. */
@Serializable
@SerialName("top.almedor.plothaven.data.books.AudioState")
data class AudioState(
    val info: AudioInfo? = null,
    val serverFileId: Long? = null,
    val localPath: String? = null,
    val positionMs: Long = 0L,
    val trackIndex: Int = 0,
    val progress: Float = 0f,
    val speed: Float = 1f,
    val updatedAt: Long = 0L,
    val syncedAt: Long = 0L,
)

/** The first commit's name for a book's audio state. */
typealias Audio = AudioState
