/*
 * Immutable: every field is final and set once by the constructor, so a snapshot never changes
 * after it is built and can be swapped whole.
 */
package unnamed;

import androidx.media3.common.Timeline;

/** The player's playback state at one moment: timeline, playing period and requested positions. */
public final class PlaybackSnapshot {
    public final Timeline timeline;
    /**
     * PlayerImplHost looks up this key's uid in the timeline to find the window that is playing.
     */
    public final PeriodKey periodId;
    public final long requestedContentPositionUs;
    public final long discontinuityStartPositionUs;

    public PlaybackSnapshot(Timeline timeline, PeriodKey periodId, long requestedContentPositionUs, long discontinuityStartPositionUs) {
        this.timeline = timeline;
        this.periodId = periodId;
        this.requestedContentPositionUs = requestedContentPositionUs;
        this.discontinuityStartPositionUs = discontinuityStartPositionUs;
    }
}
