package unnamed

import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import java.util.UUID
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/** Keeps the controller's published state, listening time and saved progress in step with the player. */
class PlayerListener(
    private val controller: PlotHavenPlaybackController,
    private val player: ExoPlayer,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            controller.playStartTime = System.currentTimeMillis()
        } else {
            controller.updatePosition()
            recordListening()
            controller.saveProgress(true)
        }
        controller.publishState()
    }

    // The time listened since the last stop goes to the stats store as an AUDIOBOOK session of the book, as a reader's
    // PageSession records its own; the count then starts again.
    private fun recordListening() {
        val book = controller.currentBook ?: return
        val seconds = controller.accumulatedSeconds.toInt()
        if (seconds <= 0) return
        controller.accumulatedSeconds = 0.0
        val end = System.currentTimeMillis()
        val stats = controller.settings
        @Suppress("UNCHECKED_CAST")
        val sessions = (stats.attrs as StateFlow<StatsState>).value.sessions
        stats.updateEntries(sessions + ReadingSessionRecord(UUID.randomUUID().toString(), SessionKind.AUDIOBOOK, bookId = book.id,
            title = book.title, genres = book.subjects, start = end - seconds * 1000L, end = end, seconds = seconds))
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The end of the book is saved at once, so reopening starts at the end rather than mid-way.
        if (player.playbackState == Player.STATE_ENDED) controller.saveProgress(true)
        controller.publishState()
    }

    override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
        controller.publishState()
    }

    // A speed set anywhere (the player's speed sheet, or a controller through the media session) is kept for the next load.
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        controller.keepSpeed(playbackParameters.speed)
        controller.publishState()
    }

    // publishState carries the error over while the item stays queued.
    override fun onPlayerError(error: PlaybackException) {
        controller.state.update { it?.copy(error = error.message ?: error.errorCodeName) }
    }
}
