package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Audiobook part of a book: what the file holds and where listening stands. */
@Serializable
@SerialName("top.almedor.plothaven.data.books.AudioState")
data class AudioState(
    @JvmField val info: AudioInfo? = null,
    @JvmField val serverFileId: Long? = null,
    @JvmField val localPath: String? = null,
    @JvmField val positionMs: Long = 0L,
    @JvmField val trackIndex: Int = 0,
    @JvmField val progress: Float = 0f,
    @JvmField val speed: Float = 1f,
    @JvmField val updatedAt: Long = 0L,
    @JvmField val syncedAt: Long = 0L,
)

/** The first commit's name for a book's audio state. */
typealias Audio = AudioState
