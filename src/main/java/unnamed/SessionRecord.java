package unnamed;

import android.media.session.PlaybackState;
import android.os.Handler;
import java.lang.ref.WeakReference;

/**
 * A session's media-button callback. A play/pause press waits on the handler for a possible
 * double tap; when none comes, dispatchSession turns it into play or pause from the session's
 * state. onPlay and onPause do nothing unless overridden.
 */
public class SessionRecord {
    public final Object lock = new Object();
    public WeakReference<SessionCompatImpl> sessionRef = new WeakReference<>(null);
    public Handler handler;
    public boolean playPausePending;

    public void dispatchSession(SessionCompatImpl session, Handler handler) {
        if (!playPausePending) {
            return;
        }
        playPausePending = false;
        handler.removeMessages(1);
        PlaybackState state = session.mSessionFwk.getController().getPlaybackState();
        long actions = state == null ? 0 : state.getActions();
        boolean playing = state != null && state.getState() == PlaybackState.STATE_PLAYING;
        boolean canPlay = (actions & (PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_PLAY)) != 0;
        boolean canPause = (actions & (PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_PAUSE)) != 0;
        if (playing && canPause) {
            onPause();
        } else if (!playing && canPlay) {
            onPlay();
        }
    }

    public void onPlay() {
    }

    public void onPause() {
    }
}
