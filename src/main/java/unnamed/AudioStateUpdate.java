/*
 * Takes a Book and returns a copy whose audio playback state is refreshed from the given position,
 * progress and time. For folder-based audio, the position and item index come from the player
 * instead of the stored position. Audio-format books also get new progress, timestamps and reading
 * status, while other formats only get the new audio state.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlayer;
import kotlin.jvm.functions.Function1;

public final class AudioStateUpdate implements Function1 {
    public final AudioInfo  info;
    public final ExoPlayer player;
    public final long       positionMs;
    public final float      progress;
    public final long       updatedAt;

    public AudioStateUpdate(AudioInfo info, ExoPlayer player, long positionMs, float progress, long updatedAt) {
        this.info = info;
        this.player = player;
        this.positionMs = positionMs;
        this.progress = progress;
        this.updatedAt = updatedAt;
    }

    @Override
    public final Object invoke(Object o) {
        Book b = (Book) o;
        AudioState     audio  = b.audio;
        Event3  local  = b.status;
        // A book with no audio state starts from one built from the given info, with speed 1.0f
        // and all other numbers zero.
        final var nextAudio = audio == null ? new AudioState(info, null, null, 0L, 0, 0F, 1F, 0L, 0L) : audio;
        // Folder-based audio spans several media items, so the player's position within the
        // current item is stored together with that item's index; otherwise index 0 is stored.
        final var newPosMs =
            info.folderBased
            ? player.getCurrentPosition()
            : positionMs;
        final var newIndex =
            info.folderBased
            ? player.getCurrentMediaItemIndex()
            : 0;
        final var updAudio =
            AudioState.update(nextAudio, null, null, null, newPosMs, newIndex, progress, 0F, updatedAt, 0L, 327);
        // Only audio-format books change progress and status; for other formats, only the audio
        // state is replaced.
        if (b.format != BookFormat.AUDIO) {
            return Book.copy(b, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, false, 0, null, null, 0F, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, false, null, false, null, updAudio, -1, 127);
        }
        else {
            // Progress of 0.995 or more counts as finished, so 0.996 gives READ even from READING;
            // UNSET or UNREAD becomes READING; any other status is kept.
            final var nextStatus
                = progress >= 0.995F ? Event3.READ
                             : (local == Event3.UNSET || local == Event3.UNREAD ? Event3.READING
                                                                           : local);
            // The status timestamp moves only when the status changes; for example, READING
            // staying READING keeps the old time.
            long nextStatusUpdatedAt =
                nextStatus != local ? updatedAt : b.statusUpdatedAt;
            return Book.copy(b, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, false, 0, null, updatedAt, progress, null, nextStatus, null, null, null, null, updatedAt, nextStatusUpdatedAt, 0L, 0L, 0L, 0L, false, null, false, null, updAudio, -1633681409, 127);
        }
    }
}
