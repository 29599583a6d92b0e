/*
 * App-thread record of the player: the current PlaybackSnapshot, the pending acknowledgement and
 * discontinuity fields, and a masking window used while the timeline is empty.
 * getCurrentWindowIndexInternal reads playbackInfo through the shared scratch period, and
 * updatePlaybackInfo replaces playbackInfo, so later index lookups see the new timeline.
 */
package unnamed;

import android.content.Context;
import androidx.media3.common.Timeline;
import java.util.ArrayList;
import java.util.List;

/** The app-thread side of the player: its last playback snapshot and the masking state kept until updates are acknowledged. */
public final class PlayerImplHost {
    /** The playback thread's side, reached through its message handler. */
    public static final class InternalPlayer {
        public final HandlerWrapper handler;

        public InternalPlayer(HandlerWrapper handler) {
            this.handler = handler;
        }
    }

    public final Context context;
    public final SessionIdState sessionIdState;
    public final InternalPlayer internalPlayer;
    public final List<SourceSnapshot> sourceHolders = new ArrayList<>();
    public final Timeline.Period period = new Timeline.Period();
    public PlaybackSnapshot playbackInfo;
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    /**
     * Starts at -1. While the timeline is empty, getCurrentWindowIndexInternal returns this value,
     * so callers may see -1.
     */
    public int maskingWindowIndex = -1;
    public long maskingWindowPositionMs;

    public PlayerImplHost(Context context, SessionIdState sessionIdState, InternalPlayer internalPlayer, PlaybackSnapshot playbackInfo) {
        this.context = context;
        this.sessionIdState = sessionIdState;
        this.internalPlayer = internalPlayer;
        this.playbackInfo = playbackInfo;
    }

    public int getCurrentWindowIndexInternal() {
        if (playbackInfo.timeline.isEmpty()) {
            return maskingWindowIndex;
        }
        // Resolves the playing period's uid to its window through the shared period object, which
        // each call overwrites.
        return playbackInfo.timeline.getPeriodByUid(playbackInfo.periodId.uid, period).windowIndex;
    }

    public void updatePlaybackInfo(PlaybackSnapshot newPlaybackInfo, int timelineChangeReason, boolean positionDiscontinuity,
            int discontinuityReason, long discontinuityWindowStartPositionUs, int oldMaskingWindowIndex, boolean repeatCurrentMediaItem) {
        this.playbackInfo = newPlaybackInfo;
    }
}
