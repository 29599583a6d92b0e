/*
 * Watches a player that is buffering with play-when-ready and reports a stall after 600000 ms
 * without progress. Each call takes a snapshot of the current period, the indices, the position
 * and the buffered amount. When the snapshot differs from the last one, it is stored and delayed
 * message 1 is re-armed. When nothing has changed for the full delay, a PlaybackError is posted to
 * the holder's message queue. The method has to be called over and over, for instance when message
 * 1 arrives.
 */
package unnamed;

import android.os.SystemClock;
import androidx.media3.common.Timeline;
import java.util.Objects;

public final class PlaybackStateTracker {

    public final PlaybackHolder holder;
    public boolean hasPending;
    public long lastUpdateRealtime;
    public Object mediaItem; // null if timeline is empty
    public int windowIndex;
    public int periodIndex;
    public long lastPositionMs;
    public long bufferedDurationMs;

    public PlaybackStateTracker(PlaybackHolder holder) {
        super();
        this.holder = holder;
    }

    // While buffering with play-when-ready, reports an error once nothing has changed for 600000 ms.
    public final void updateSleepState() {
        PlaybackHolder holder = this.holder;
        HandlerProxy wrapper = holder.handler;

        PlaybackPlayer player = holder.player;

        int currentState = player.getPlaybackState();
        boolean b = true;
        // Tracking applies only when the state is 2, play-when-ready is set and the player state
        // is 0. Any other case cancels the pending message and resets the tracker.
        if (currentState != 2 ? true : !player.getPlayWhenReady()) {
            b = false;
        } else if (player.getPlayerState() != 0) {
            b = false;
        }

        if (!b) {
            if (hasPending) {
                wrapper.removeMessages(1);
            }
            hasPending = false;
            return;
        }

        Timeline timeline = player.getCurrentTimeline();
        Object itemAt;

        // An empty timeline gives a null period uid, which then counts as a value of its own in
        // the comparison below.
        if (timeline.isEmpty()) {
            itemAt = null;
        } else {
            itemAt = timeline.getUidOfPeriod(player.getCurrentPeriodIndex());

        }

        int windowIdx = player.getCurrentWindowIndex();
        int periodIdx = player.getCurrentPeriodIndex();

        long contentPositionMs = player.getContentPosition();

        long windowStartPositionMs = player.getWindowStartPositionMs();

        // Position inside the window, floored at 0. Example: content 5000 with a window start of
        // 1000 gives 4000.
        long diff = Math.max(0L, contentPositionMs - windowStartPositionMs);

        long bufferedPositionMs = player.getBufferedPosition();

        // Buffered amount ahead of that position, floored at 0. Example: a buffered position of
        // 7000 with a window position of 4000 gives 3000.
        long diff2 = Math.max(0L, bufferedPositionMs - diff);

        long diff3;
        // When a period is known but the window index is -1, the period's duration (converted from
        // microseconds) is subtracted from the content position.
        if (itemAt != null && windowIdx == -1) {
            diff3 = contentPositionMs - Durations.usToMs(timeline.
                    getPeriodByUid(itemAt, holder.period).durationUs);
        } else {
            diff3 = contentPositionMs;
        }


        long elapsedRealtime = SystemClock.elapsedRealtime();

        // The first call after a reset (hasPending is false) or any change in a tracked field
        // starts a new 600000 ms wait.
        if (!hasPending || !Objects.equals(itemAt, mediaItem) ||
                windowIdx != windowIndex ||
                periodIdx != periodIndex ||
                diff3 != lastPositionMs || diff2 != bufferedDurationMs) {

            hasPending = true;
            lastUpdateRealtime = elapsedRealtime;
            mediaItem = itemAt;
            windowIndex = windowIdx;
            periodIndex = periodIdx;
            lastPositionMs = diff3;
            bufferedDurationMs = diff2;

            wrapper.removeMessages(1);
            wrapper.delegate.sendEmptyMessageDelayed(1, 600000L);
        } else {
            long elapsedMs = elapsedRealtime - lastUpdateRealtime;
            // Only an unchanged snapshot that is at least 600000 ms old posts the error. Messages
            // are not re-armed here, so the error is posted again on every further call until
            // something changes.
            if (elapsedMs >= 600000L) {
                ErrorSink messageQueue = holder.messageQueue;
                SleepRequest sleepRequest = new SleepRequest(1, 600000);
                messageQueue.queue.post(new PlaybackError(2, sleepRequest, 1003));
            }
        }
    }
}
