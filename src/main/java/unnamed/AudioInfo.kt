package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * durationMs has no default and must be present; every other field may be absent from input.
 */
@Serializable
data class AudioInfo(
    val durationMs: Long,  // 밀리초 단위 총 재생 시간
    @JvmField
    val folderBased: Boolean = false, // 폴더 기반 여부
    val chapters: List<AudioChapter> = emptyList(),
    @JvmField
    val tracks: List<@Serializable(with = TrackSerializer::class) AudioTrack> = emptyList(),
    val narrator: String? = null,
    val codec: String? = null
)

// The first commit's AudioTrackSerializer is typed for Any?; this gives it the element type.
@Suppress("UNCHECKED_CAST")
private object TrackSerializer : KSerializer<AudioTrack> by (AudioTrackSerializer.INSTANCE as KSerializer<AudioTrack>)
