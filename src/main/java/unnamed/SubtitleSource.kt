package unnamed

import androidx.media3.common.text.Cue

/** A subtitle's cues by playback time. */
interface SubtitleSource {
	fun cuesAt(timeUs: Long): List<Cue>
}
