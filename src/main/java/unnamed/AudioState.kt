/*
 * A serializable record of a book's audiobook state, with static helpers that let Java callers
 * copy it using a bit mask that chooses which fields keep their old values.
 */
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
) {
    companion object {
        /** The compiled Java callers' copy: each field, then the default mask (bit n set: field n keeps its value). */
        @JvmStatic
        fun update(
            a: AudioState, info: AudioInfo?, serverFileId: Long?, localPath: String?, positionMs: Long, trackIndex: Int,
            progress: Float, speed: Float, updatedAt: Long, syncedAt: Long, mask: Int,
        ): AudioState {
            // Example: mask 5 (binary 101) keeps info and localPath from a and takes every other
            // field from the arguments. Bits 9 and above are never read.
            fun keep(field: Int) = mask ushr field and 1 != 0
            // A zero mask keeps nothing, so all nine fields come from the arguments. A mask of 511
            // returns a copy equal to a.
            return a.copy(
                info = if (keep(0)) a.info else info,
                serverFileId = if (keep(1)) a.serverFileId else serverFileId,
                localPath = if (keep(2)) a.localPath else localPath,
                positionMs = if (keep(3)) a.positionMs else positionMs,
                trackIndex = if (keep(4)) a.trackIndex else trackIndex,
                progress = if (keep(5)) a.progress else progress,
                speed = if (keep(6)) a.speed else speed,
                updatedAt = if (keep(7)) a.updatedAt else updatedAt,
                syncedAt = if (keep(8)) a.syncedAt else syncedAt,
            )
        }

        /**
         * Exposed to Java as copy$default, with the same arguments and mask as update, to which it
         * forwards unchanged.
         */
        @JvmStatic
        @JvmName("copy\$default")
        fun copyDefault(
            a: AudioState, info: AudioInfo?, serverFileId: Long?, localPath: String?, positionMs: Long, trackIndex: Int,
            progress: Float, speed: Float, updatedAt: Long, syncedAt: Long, mask: Int,
        ): AudioState = update(a, info, serverFileId, localPath, positionMs, trackIndex, progress, speed, updatedAt, syncedAt, mask)
    }
}

/** The first commit's name for a book's audio state. */
typealias Audio = AudioState
