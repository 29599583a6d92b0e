package unnamed;

import androidx.media3.common.Timeline;

/** Base of the app's own timelines; media3's Timeline supplies the navigation between windows. */
public abstract class PlaybackTimeline extends Timeline {
    protected PlaybackTimeline() {
    }
}
