package unnamed;

import androidx.media3.common.Timeline;

/** One media source of the playlist with the timeline it last reported. */
public final class SourceSnapshot {
    public final Object uid;
    public Timeline timeline;

    public SourceSnapshot(Object uid, Timeline timeline) {
        this.uid = uid;
        this.timeline = timeline;
    }
}
