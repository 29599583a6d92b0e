/*
 * Read-only queries on a player's state, indices, timeline and positions; implementers supply
 * every value, and the interface adds no behaviour.
 */
package unnamed;

import androidx.media3.common.Timeline;

/** The player state the stuck-buffering check reads. */
public interface PlaybackPlayer {
    int getPlaybackState();

    boolean getPlayWhenReady();

    int getPlayerState();

    Timeline getCurrentTimeline();

    int getCurrentMediaItemIndex();

    int getCurrentWindowIndex();

    int getCurrentPeriodIndex();

    long getContentPosition();

    long getWindowStartPositionMs();

    long getBufferedPosition();
}
